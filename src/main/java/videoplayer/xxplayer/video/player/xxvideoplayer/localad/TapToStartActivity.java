/*
 * Shows the same app list as StartActivity with its own click listener. It loads ads from the
 * first ad source: a Facebook native ad and interstitial, or an AdMob unified native ad and
 * interstitial. Its start button calls showLoadedInterstitial and opens VideoFolders directly only
 * when no interstitial is loaded. showLoadedInterstitial and showNativeAd are static so that
 * AdViewExitActivity uses them too. showNativeAd inflates one fb_ad_unit into native_ad_container
 * and registers its title and call-to-action for clicks.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.localad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.ads.AdConfig;
import app.ads.AdSource;
import app.ads.TapBannerAdListener;
import app.ads.TapInterstitialAdListener;
import app.ads.TapItemClickListener;
import app.ads.TapMediumNativeAdListener;
import app.ads.TapNativeAdListener;
import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;

/**
 * Lists the same apps with the first ad source's native ad; its start control shows the loaded
 * interstitial, whose close opens the folder screen, or opens it at once.
 */
public class TapToStartActivity extends AppCompatActivity {

    /**
     * The Facebook interstitial; null under AdMob or when there is no source.
     */
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public NativeAd nativeAd;
    /**
     * The AdMob medium native ad's card, looked up once here so code holding this activity can
     * reach it.
     */
    public View mediumNativeContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
        StartActivity.showApps(this, new TapItemClickListener(this));
        mediumNativeContainer = findViewById(R.id.card_admobmediumnative);
        // Null or empty when the splash's settings are not loaded; then no ad loads and the start
        // button opens the folders directly.
        if (Splace_Activity.adSources != null && Splace_Activity.adSources.size() > 0) {
            AdSource source = Splace_Activity.adSources.get(0);
            if (source.network.equals("fb")) {
                nativeAd = new NativeAd(this, source.fbNativeId);
                nativeAd.setAdListener(new TapNativeAdListener(this));
                nativeAd.loadAd();
                interstitialAd = new InterstitialAd(this, source.fbInterstitialId);
                interstitialAd.setAdListener(new TapInterstitialAdListener(this));
                interstitialAd.loadAd();
            } else if (source.network.equals("admob") && AdConfig.admobEnabled) {
                MobileAds.initialize(this, AdConfig.admobAppId);
                new AdLoader.Builder(this, AdConfig.admobNativeId).forUnifiedNativeAd(new TapMediumNativeAdListener(this))
                        .build().loadAd(new AdRequest.Builder().build());
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                admobInterstitial.setAdListener(new TapBannerAdListener(this));
                // The listener is set before finishAdFlow starts the first load.
                finishAdFlow(this);
            }
        }
        findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showLoadedInterstitial(interstitialAd, admobInterstitial)) {
                    Intent intent = new Intent(TapToStartActivity.this, VideoFolders.class);
                    // If a VideoFolders instance already exists in the task, CLEAR_TOP brings it
                    // back and closes the screens above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows whichever interstitial is loaded; false when none is.
     */
    public static boolean showLoadedInterstitial(InterstitialAd interstitialAd, com.google.android.gms.ads.InterstitialAd admobInterstitial) {
        // The Facebook ad is tried first, and at most one interstitial shows per call. With both
        // null, as when there is no ad source, the result is false and the caller takes its own
        // path.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else {
            return false;
        }
        return true;
    }

    public static void openItem(TapToStartActivity activity, String title, String path) {
        // The title is not read; as in StartActivity.openPath, the path is opened as a URI with
        // ACTION_VIEW.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
    }

    /**
     * Loads the next AdMob interstitial.
     */
    public static void finishAdFlow(TapToStartActivity activity) {
        // Called only from the AdMob branch, just after admobInterstitial is created, so the
        // object exists at that point.
        activity.admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void populateNativeAd(NativeAd nativeAd) {
        showNativeAd(this, nativeAd);
    }

    /**
     * Puts a Facebook native ad unit into the screen's native_ad_container.
     */
    public static void showNativeAd(Activity activity, NativeAd nativeAd) {
        // Clears any earlier registration of this ad before the new views are registered.
        nativeAd.unregisterView();
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        View unit = activity.getLayoutInflater().inflate(R.layout.fb_ad_unit, container, false);
        // Each call adds another unit; units added earlier stay in the container.
        container.addView(unit);
        TextView title = unit.findViewById(R.id.native_ad_title);
        Button callToAction = unit.findViewById(R.id.native_ad_call_to_action);
        title.setText(nativeAd.getAdvertiserName());
        ((TextView) unit.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) unit.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        ((TextView) unit.findViewById(R.id.native_ad_sponsored_label)).setText(nativeAd.getSponsoredTranslation());
        callToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space so the layout does not shift.
        callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Only the title and the call-to-action button take taps; the SDK fills the media and icon
        // views.
        nativeAd.registerViewForInteraction(unit, (MediaView) unit.findViewById(R.id.native_ad_media),
                (AdIconView) unit.findViewById(R.id.native_ad_icon), Arrays.asList((View) title, callToAction));
    }
}
