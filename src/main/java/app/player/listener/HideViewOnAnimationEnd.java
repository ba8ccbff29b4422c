/*
 * Animator callback that sets the player's top bar to GONE once an animation ends, so the bar
 * stops taking up space in the layout.
 */
package app.player.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

public class HideViewOnAnimationEnd extends AnimatorListenerAdapter {

    public final VideoPlayer player;

    public HideViewOnAnimationEnd(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View controlsView = player.topBar;
        // Nothing is hidden when the player has no top bar.
        if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
        }
    }
}
