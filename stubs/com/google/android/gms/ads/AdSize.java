// Stand-in for the Google Mobile Ads SDK (an ad service): no network; loadAd() reports a blank ad.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
