/*
 * Handles a tapped row on the tap-to-start screen: it reads the title and path of the item at that
 * position from StartActivity's static items list and passes both, with the activity, to
 * TapToStartActivity.openItem.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.xxplayer.video.player.xxvideoplayer.localad.StartActivity;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.TapToStartActivity;

public class TapItemClickListener implements ItemClickSupport.ItemClickListener {

    public final TapToStartActivity activity;

    public TapItemClickListener(TapToStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {

    TapToStartActivity.openItem(activity,StartActivity.items.get(position).title,StartActivity.items.get(position).path);
    }
}
