package app.ads;

/**
 * AdMob switch and unit ids, filled by the splash screen from the shipped settings
 * (res/values/settings.xml).
 */
public class AdConfig {
    public static boolean admobEnabled;
    public static String admobAppId;
    public static String admobNativeId;
    public static String admobInterstitialId;
    public static String bannerAdUnitId;
}
