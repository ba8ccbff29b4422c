/*
 * Loads the exit screen's ads from the first entry of Splace_Activity.adSources. For "fb" it loads
 * a Facebook native ad and interstitial. For "admob", when AdConfig.admobEnabled is set, it loads
 * an app-install native ad, a smart banner, and an interstitial whose load finishAdFlow starts.
 * The exit button goes through TapToStartActivity.showLoadedInterstitial. When nothing is loaded
 * it calls ExitDialogAdListener.onAdClosed directly, the listener the AdMob interstitial also has.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.localad;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import app.ads.AdConfig;
import app.ads.AdSource;
import app.ads.ExitAppInstallAdListener;
import app.ads.ExitBannerAdListener;
import app.ads.ExitDialogAdListener;
import app.ads.ExitInterstitialAdListener;
import app.ads.ExitNativeAdListener;
import videoplayer.xxplayer.video.player.xxvideoplayer.R;

/**
 * The exit screen: the first ad source's ads, and an exit control that shows the loaded
 * interstitial, whose close shows the final exit dialog (at once when none is loaded).
 */
public class AdViewExitActivity extends AppCompatActivity {

    /**
     * Only the fields of the chosen network are set; the others stay null, which
     * showLoadedInterstitial accepts.
     */
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_view_exit);
        // Null or empty when the splash's settings were not loaded in this process. Then no ad
        // loads, and the exit button goes straight to the dialog.
        if (Splace_Activity.adSources != null && Splace_Activity.adSources.size() > 0) {
            AdSource source = Splace_Activity.adSources.get(0);
            // Any other network name, or AdMob while it is disabled, loads nothing.
            if (source.network.equals("fb")) {
                nativeAd = new NativeAd(this, source.fbNativeId);
                nativeAd.setAdListener(new ExitNativeAdListener(this));
                nativeAd.loadAd();
                interstitialAd = new InterstitialAd(this, source.fbInterstitialId);
                interstitialAd.setAdListener(new ExitInterstitialAdListener(this));
                interstitialAd.loadAd();
            } else if (source.network.equals("admob") && AdConfig.admobEnabled) {
                MobileAds.initialize(this, AdConfig.admobAppId);
                new AdLoader.Builder(this, AdConfig.admobNativeId).forAppInstallAd(new ExitAppInstallAdListener(this))
                        .build().loadAd(new AdRequest.Builder().build());
                AdView banner = new AdView(this);
                banner.setAdSize(AdSize.SMART_BANNER);
                banner.setAdUnitId(AdConfig.bannerAdUnitId);
                banner.setAdListener(new ExitBannerAdListener(this));
                ((LinearLayout) findViewById(R.id.banner_container)).addView(banner);
                banner.loadAd(new AdRequest.Builder().build());
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                // Closing this interstitial therefore leads to the exit dialog.
                admobInterstitial.setAdListener(new ExitDialogAdListener(this));
                // The listener is set before the first load starts.
                finishAdFlow(this);
            }
        }
        findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TapToStartActivity.showLoadedInterstitial(interstitialAd, admobInterstitial)) {
                    new ExitDialogAdListener(AdViewExitActivity.this).onAdClosed();
                }
            }
        });
    }

    public static void populateAppInstallAd(AdViewExitActivity activity, NativeAppInstallAd appInstallAd, NativeAppInstallAdView adView) {
        adView.setNativeAd(appInstallAd);
    }

    /**
     * Loads the next AdMob interstitial, when AdMob is the source.
     */
    public static void finishAdFlow(AdViewExitActivity activity) {
        // Null under the Facebook source, so the call does nothing then.
        if (activity.admobInterstitial != null) {
            activity.admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public void populateNativeAd(NativeAd nativeAd) {
        // Uses TapToStartActivity's layout code, so this screen's layout must also contain
        // native_ad_container.
        TapToStartActivity.showNativeAd(this, nativeAd);
    }
}
