/*
 * Drives the splash screen from Facebook interstitial events. Dismissal and error both open
 * StartActivity without a transition animation and finish the splash. A loaded ad instead shows
 * the showingAd view for two seconds, then hides it and shows the interstitial.
 */
package app.ads;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.Splace_Activity;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.StartActivity;

public class SplashAdListener implements InterstitialAdListener {

    public final Splace_Activity activity;

    public SplashAdListener(Splace_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Intent intent = new Intent(activity, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // Finishing keeps the splash off the back stack, so pressing back in StartActivity does
        // not return here.
        activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error takes the same path as a dismissal, so the user moves on even when no ad
        // arrives.
        Intent intent = new Intent(activity, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.findViewById(R.id.showingAd).setVisibility(View.VISIBLE);
        // This is posted to the looper of the thread delivering onAdLoaded, and the 2000 ms wait
        // keeps the notice on screen before the ad appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.showingAd).setVisibility(View.GONE);
                // A splash left during the delay shows no ad.
                if (!activity.isFinishing()) activity.interstitialAd.show();
            }
        }, 2000);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
