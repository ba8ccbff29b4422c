/*
 * Drives the start-up screens under Robolectric one activity at a time and checks where each goes
 * next: the splash with its consent dialog, the start screen's link list, the tap-to-start screen
 * and the exit screen with its final dialog. The tap and exit screens are each tried with fb ads,
 * with admob ads and with none, chosen by Host.adSource after Host.noAds in setUp. Navigation is
 * read from Robolectric's queue of started activities, and Host.idle moves time on so that delayed
 * steps can run.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.TapNativeAdListener;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.AdViewExitActivity;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.Splace_Activity;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.StartActivity;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.TapToStartActivity;

/**
 * Consent and splash, the start screen, the tap-to-start screen and the exit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        // Every test starts with no ads and a known two-entry link list; StartActivity.items is
        // static, so without this reset one test's list would carry into the next.
        Host.noAds();
        StartActivity.items = new ArrayList<>(Arrays.asList(
                new StartActivity.Item("Music", "https://example.com/music"),
                new StartActivity.Item("Photos", "https://example.com/photos")));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports the next activity
     * started after the last one reported, or null when none is left.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle(Duration.ofMillis(10));
    }

    @Test
    public void acceptingTheConsentGoesThroughTheSplashAdToTheStartScreen() {
        Splace_Activity splash = Robolectric.buildActivity(Splace_Activity.class).setup().get();
        // On a first launch the consent dialog is up, listing three policies.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(3, ((RecyclerView) consent.findViewById(R.id.policiesRecyclerView)).getAdapter().getItemCount());

        // Accepting closes the dialog at once; the ad and the move on to the start screen follow
        // only as time passes.
        consent.findViewById(R.id.acceptButton).performClick();
        assertFalse(consent.isShowing());
        Host.idle(Duration.ofMillis(100));
        // the shipped settings put Facebook first: its interstitial is announced, then shown
        assertEquals("fb", Splace_Activity.adSources.get(0).network);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.showingAd).getVisibility());
        // By now the splash has left three entries in the shared link list, not the two that setUp
        // put there.
        assertEquals(3, StartActivity.items.size());
        Host.idle(Duration.ofSeconds(2));
        assertEquals(StartActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // Clearing the recorded dialogs lets the null check below see only what a second launch
        // shows; the acceptance from above persists, so no consent appears.
        ShadowDialog.reset();
        Robolectric.buildActivity(Splace_Activity.class).setup();
        assertNull("a later launch skips the consent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningTheConsentClosesTheApp() {
        Splace_Activity splash = Robolectric.buildActivity(Splace_Activity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
        // The default passed here is true, so this passes only when declining has stored false
        // under the key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("netKhirrPoliciesAccepted", true));
    }

    @Test
    public void theStartScreenOpensALinkTheTapScreenAndOnBackTheExitScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView apps = start.findViewById(R.id.app_list);
        // There is one row per entry from setUp, and clicking the second row opens a VIEW intent
        // on the second entry's link.
        assertEquals(2, apps.getChildCount());
        apps.getChildAt(1).performClick();
        Intent link = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/photos", link.getDataString());

        // started() now returns the tap screen, because the link intent was already taken off the
        // queue above.
        click(start, R.id.start_button);
        assertEquals(TapToStartActivity.class.getName(), started(start));
        // Back on the start screen opens the exit screen instead of just closing.
        start.onBackPressed();
        assertEquals(AdViewExitActivity.class.getName(), started(start));
    }

    @Test
    public void theTapScreenShowsFacebookAdsAndGoesOnThroughItsInterstitial() {
        Host.adSource("fb");
        TapToStartActivity tap = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        Host.idle(Duration.ofMillis(10));
        ViewGroup nativeAds = tap.findViewById(R.id.native_ad_container);
        // After the short idle, the fb native ad is the only child of its container and the
        // interstitial is loaded.
        assertEquals(1, nativeAds.getChildCount());
        assertTrue(tap.interstitialAd.isAdLoaded());

        ((RecyclerView) tap.findViewById(R.id.app_list)).getChildAt(0).performClick();
        assertEquals("https://example.com/music", shadowOf(tap).getNextStartedActivity().getDataString());

        click(tap, R.id.start_button);
        Intent folders = shadowOf(tap).getNextStartedActivity();
        assertEquals(VideoFolders.class.getName(), folders.getComponent().getClassName());
        assertTrue((folders.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Host.idle(Duration.ofMillis(10));
        // After the idle an interstitial is loaded again for the next tap.
        assertTrue("the next interstitial is loaded", tap.interstitialAd.isAdLoaded());

        // a native ad that fails leaves a banner in its place
        new TapNativeAdListener(tap).onError(tap.nativeAd, new AdError());
        // The listener's error adds an AdView after the native ad view already there, so the
        // AdView is the second child.
        assertTrue(nativeAds.getChildAt(1) instanceof AdView);
    }

    @Test
    public void theTapScreenShowsAdMobAdsAndGoesOnThroughItsInterstitial() {
        Host.adSource("admob");
        TapToStartActivity tap = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        Host.idle(Duration.ofMillis(10));
        // With admob first, the medium native container is shown, and start still leads to the
        // folders screen.
        assertEquals(View.VISIBLE, tap.mediumNativeContainer.getVisibility());
        click(tap, R.id.start_button);
        assertEquals(VideoFolders.class.getName(), started(tap));
        Host.idle(Duration.ofMillis(10));
        assertTrue("the next interstitial is loaded", tap.admobInterstitial.isLoaded());
    }

    @Test
    public void theTapScreenWithoutAdsOpensTheFoldersAtOnce() {
        TapToStartActivity tap = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        click(tap, R.id.start_button);
        assertEquals(VideoFolders.class.getName(), started(tap));
    }

    /**
     * Shared by the three exit tests: the exit button shows the final dialog, and its yes button
     * does not finish the activity at once, only after 500 ms of idle.
     */
    static void exitThroughTheFinalDialog(AdViewExitActivity exit) {
        click(exit, R.id.exit_button);
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last.isShowing());
        last.findViewById(R.id.final_yes).performClick();
        assertFalse(exit.isFinishing());
        Host.idle(Duration.ofMillis(500));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void theExitScreenShowsFacebookAdsAndItsInterstitialLeadsToTheFinalDialog() {
        Host.adSource("fb");
        AdViewExitActivity exit = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
        Host.idle(Duration.ofMillis(10));
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
        assertTrue(exit.interstitialAd.isAdLoaded());
        exitThroughTheFinalDialog(exit);
    }

    @Test
    public void theExitScreenShowsAdMobAdsAndItsInterstitialLeadsToTheFinalDialog() {
        Host.adSource("admob");
        AdViewExitActivity exit = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
        Host.idle(Duration.ofMillis(10));
        // AdMob fills two places here, a native install ad in the placeholder and a banner in its
        // own container, before the interstitial is checked.
        assertTrue(((ViewGroup) exit.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof NativeAppInstallAdView);
        assertTrue(((ViewGroup) exit.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertTrue(exit.admobInterstitial.isLoaded());
        exitThroughTheFinalDialog(exit);
    }

    @Test
    public void theExitScreenWithoutAdsShowsTheFinalDialogAtOnce() {
        exitThroughTheFinalDialog(Robolectric.buildActivity(AdViewExitActivity.class).setup().get());
    }
}
