package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;

/**
 * Used to detect {@link RecyclerView} item click/long click events.
 *
 */
public class ItemClickSupport {

    public final RecyclerView recyclerView;
    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // With no listener set, a click does nothing.
            if (itemClickListener != null) {
                final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                // The position comes from the view holder at click time, so it stays correct after
                // items move.
                itemClickListener.onItemClick(recyclerView, viewHolder.getAdapterPosition(), view);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            // Long clicks always return false and so are never consumed, whether or not a listener
            // is set.
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            view.setOnClickListener(clickListener);
            view.setOnLongClickListener(longClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Stored under a tag id so getOrAttach can find this same instance again later.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns an instance of a class that helps in detecting item click events.
     */
    public static ItemClickSupport getOrAttach(RecyclerView view) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        // Creating an instance also tags the view, so the next call returns it instead of making
        // another.
        if (itemClickSupport == null) {
            return new ItemClickSupport(view);
        }
        return itemClickSupport;
    }

    public interface ItemClickListener {

        /**
         * Called up when an item has been clicked.
         *
         * @param recyclerView The {@link RecyclerView} that contains the clicked item.
         * @param position     The position of the item.
         * @param view         The clicked view.
         */
        void onItemClick(RecyclerView recyclerView, int position, View view);
    }

    public interface ItemLongClickListener {
    }
}
