/*
 * Click handler that ends zoom mode in MainActivity. It hides the done control, turns zoom off on
 * videoPlayer and shows a short toast.
 */
package app.video.listeners;

import android.view.View;
import android.widget.Toast;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;

public class ZoomDoneListener implements View.OnClickListener {

    public final MainActivity activity;

    public ZoomDoneListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.zoomDoneView.setVisibility(View.GONE);
        // Afterwards the control and the player are both in the unzoomed state.
        this.activity.videoPlayer.setZoomed(false);
        Toast.makeText(this.activity, "Zooming finished", Toast.LENGTH_SHORT).show();
    }
}
