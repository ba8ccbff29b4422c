/*
 * Listens for a Facebook native ad on ThemeSelector. A successful load is passed to
 * populateNativeAd. An error instead fills native_ad_container with an AdMob smart banner.
 */
package app.video.listeners;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AdConfig;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.ThemeSelector;

public class NativeAdFallbackListener implements NativeAdListener {

    public final ThemeSelector selector;

    public NativeAdFallbackListener(ThemeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check drops load callbacks for any ad other than the one ThemeSelector
        // currently holds in nativeAd.
        if (this.selector.nativeAd != null && this.selector.nativeAd == ad) {
            this.selector.populateNativeAd(this.selector.nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LinearLayout container = this.selector.findViewById(R.id.native_ad_container);
        // Each error call builds and appends a new AdView using the banner unit id from AdConfig.
        // The banner spans the container's width and wraps its height.
        AdView adView = new AdView(this.selector.getApplicationContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        container.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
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
