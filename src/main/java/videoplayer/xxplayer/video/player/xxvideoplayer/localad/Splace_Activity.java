/*
 * Gates the app on stored consent. An accepted policy goes straight to goOn; otherwise the dialog
 * is shown, accept leads to goOn and decline finishes. goOn fills the static settings that the ad
 * and start screens read. It then either loads a Facebook interstitial whose SplashAdListener
 * carries on, or opens StartActivity at once.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.localad;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

import app.ads.AdConfig;
import app.ads.AdSource;
import app.ads.SplashAdListener;
import policy.dialog.consent.ui.PolicyController;
import videoplayer.xxplayer.video.player.xxvideoplayer.R;

/**
 * The launcher: asks for consent until the policy is accepted, then loads the shipped settings
 * and goes on to the start screen, through a Facebook interstitial when that network comes first.
 */
public class Splace_Activity extends AppCompatActivity {

    /**
     * Static and read by the later screens; null until loadSettings runs in this process.
     */
    public static ArrayList<AdSource> adSources;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PolicyController policy = new PolicyController(this);
        if (policy.isAccepted()) {
            goOn();
            // Returns so the dialog is not built when consent already exists.
            return;
        }
        policy.listener = new PolicyController.Listener() {
            @Override
            public void onAccept(boolean accepted) {
                // The accepted argument is not checked; any call to onAccept goes on.
                goOn();
            }

            @Override
            public void onDecline() {
                finish();
            }
        };
        policy.show();
    }

    public void goOn() {
        loadSettings();
        // Only the first source decides. With an empty list the start screen opens directly.
        if (adSources.size() > 0 && adSources.get(0).network.equals("fb")) {
            interstitialAd = new InterstitialAd(this, adSources.get(0).fbInterstitialId);
            interstitialAd.setAdListener(new SplashAdListener(this));
            interstitialAd.loadAd();
        } else {
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Finishing removes the splash, so Back from the start screen does not return here.
            finish();
        }
    }

    /**
     * Reads res/values/settings.xml into AdConfig, adSources and StartActivity.items.
     */
    public void loadSettings() {
        AdConfig.admobEnabled = getResources().getBoolean(R.bool.admob_enabled);
        AdConfig.admobAppId = getString(R.string.admob_app_id);
        AdConfig.admobNativeId = getString(R.string.admob_native_id);
        AdConfig.admobInterstitialId = getString(R.string.admob_interstitial_id);
        AdConfig.bannerAdUnitId = getString(R.string.admob_banner_id);
        adSources = new ArrayList<>();
        for (String line : getResources().getStringArray(R.array.ad_sources)) {
            // The -1 limit keeps trailing empty fields, so a line whose ids are left empty still
            // yields four fields. Each line needs at least three commas, or the indexing below
            // throws.
            String[] fields = line.split(",", -1);
            AdSource source = new AdSource();
            source.network = fields[0];
            source.fbNativeId = fields[1];
            source.fbInterstitialId = fields[2];
            source.fbNativeBannerId = fields[3];
            adSources.add(source);
        }
        // Each line of the apps array is a title and then a path; any fields after the second are
        // ignored.
        StartActivity.items = new ArrayList<>();
        for (String line : getResources().getStringArray(R.array.apps)) {
            String[] fields = line.split(",", -1);
            StartActivity.items.add(new StartActivity.Item(fields[0], fields[1]));
        }
    }
}
