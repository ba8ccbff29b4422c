// Stand-in for the Facebook Audience Network SDK (an ad service): no network; loadAd() reports a blank ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
