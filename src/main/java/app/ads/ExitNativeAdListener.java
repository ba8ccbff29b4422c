/*
 * Facebook native ad listener for the exit screen that passes a loaded ad to the activity's
 * populateNativeAd and ignores every other event.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.localad.AdViewExitActivity;

public class ExitNativeAdListener implements NativeAdListener {

    public final AdViewExitActivity activity;

    public ExitNativeAdListener(AdViewExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {


        // The callback is dropped when its ad is not the one the activity holds right now, for
        // example after the activity has replaced or cleared nativeAd.
        if (activity.nativeAd==null || activity.nativeAd!=ad){
            return;
        }
        activity.populateNativeAd(activity.nativeAd);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
