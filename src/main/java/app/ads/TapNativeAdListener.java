/*
 * Facebook native ad listener for the tap-to-start screen. A loaded ad is rendered through the
 * activity's populateNativeAd, but only if it is still the activity's current nativeAd. A failed
 * load falls back to a Google smart banner added to the native ad container.
 */
package app.ads;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.TapToStartActivity;

public class TapNativeAdListener implements NativeAdListener {

    public final TapToStartActivity activity;

    public TapNativeAdListener(TapToStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        // The banner is built on the application context and uses a smart banner size, whose
        // height follows the screen.
        AdView adView = new AdView(activity.getApplicationContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        // Full width with wrap-content height lets the banner keep its own computed height, and
        // each error call adds one more banner beside any earlier ones.
        container.addView(adView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Callbacks for a stale or cleared ad are ignored, so only the activity's current ad is
        // ever populated.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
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
