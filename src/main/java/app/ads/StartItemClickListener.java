/*
 * Opens the clicked row's path: it takes the item at that position from StartActivity's static
 * items list and passes its path to the activity's openPath.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.xxplayer.video.player.xxvideoplayer.localad.StartActivity;

public class StartItemClickListener implements ItemClickSupport.ItemClickListener {

    public final StartActivity activity;

    public StartItemClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {

        activity.openPath(StartActivity.items.get(position).path);
    }
}
