/*
 * Google ad listener for the exit screen that keeps no reference to its activity and does nothing
 * when a load fails.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.localad.AdViewExitActivity;

public class ExitBannerAdListener extends AdListener {
    public ExitBannerAdListener(AdViewExitActivity adViewExitActivity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
