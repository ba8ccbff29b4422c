/*
 * Facebook interstitial listener for the tap-to-start screen. Dismissing the ad opens VideoFolders
 * with CLEAR_TOP and starts loading the next interstitial into the activity's interstitialAd;
 * every other event is ignored.
 */
package app.ads;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.TapToStartActivity;

public class TapInterstitialAdListener implements InterstitialAdListener {

    public final TapToStartActivity activity;

    public TapInterstitialAdListener(TapToStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        final Intent launchNextActivity = new Intent(activity, VideoFolders.class);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchNextActivity);

        // The reload runs after navigation starts, so the same interstitial object is refilled for
        // the next time it is shown.
        activity.interstitialAd.loadAd();

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
