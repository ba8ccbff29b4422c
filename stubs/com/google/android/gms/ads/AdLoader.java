// Stand-in for the Google Mobile Ads SDK (an ad service): no network; loadAd() reports a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Each load posts a blank ad to every registered listener, both formats at once; the real loader
 * fetches one ad.
 */
public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;

    private AdLoader(Builder builder) {
        unifiedListener = builder.unifiedListener;
        appInstallListener = builder.appInstallListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unifiedListener != null) {
                unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            }
            if (appInstallListener != null) {
                appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;

        /**
         * Context and ad unit ID are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
