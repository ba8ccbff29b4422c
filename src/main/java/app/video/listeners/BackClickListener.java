/*
 * Click handler that forwards a view click to the given MainActivity's onBackPressed, so the view
 * acts like the back key.
 */
package app.video.listeners;

import android.view.View;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;

public class BackClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
