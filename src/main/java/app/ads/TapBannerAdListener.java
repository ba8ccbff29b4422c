/*
 * Google ad listener for the tap-to-start screen. When the ad closes, it launches VideoFolders and
 * then runs TapToStartActivity.finishAdFlow; load results add nothing beyond the base listener.
 */
package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.TapToStartActivity;

public class TapBannerAdListener extends AdListener {

    public final TapToStartActivity activity;

    @Override
    public void onAdClosed() {

        final Intent launchNextActivity = new Intent(activity, VideoFolders.class);
        // If VideoFolders is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking a second copy on top.
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchNextActivity);

        TapToStartActivity.finishAdFlow(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {

    }

    public TapBannerAdListener(TapToStartActivity tapToStartActivity) {
        this.activity = tapToStartActivity;
    }
}
