// Stand-in for the Google Mobile Ads SDK (an ad service): no network; loadAd() reports a blank ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
