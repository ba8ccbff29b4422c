/*
 * Takes a loaded Google native app-install ad for the exit screen and inflates the app-install
 * layout. AdViewExitActivity.populateAppInstallAd fills that layout, and the result replaces
 * whatever the activity's ad placeholder frame held.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.AdViewExitActivity;

public class ExitAppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    public final AdViewExitActivity activity;

    public ExitAppInstallAdListener(AdViewExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

        FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
        // The layout is inflated with no parent, so its root loses the XML layout params, and
        // addView below gives it the frame's default params.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        AdViewExitActivity.populateAppInstallAd(activity,appInstallAd, adView);
        // The frame is cleared first, so it holds only the newest ad even when several loads
        // arrive.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
