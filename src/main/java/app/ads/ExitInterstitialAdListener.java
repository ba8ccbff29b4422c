/*
 * Facebook interstitial listener for the exit screen. Once the ad is dismissed, it shows a
 * full-screen translucent confirmation dialog and at once starts loading the next interstitial on
 * the activity's interstitialAd. The dialog swallows the back key and closes on an outside touch.
 * Its final_yes image dismisses it and calls finishAffinity 500 ms later. Every other ad event is
 * ignored.
 */
package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.AdViewExitActivity;

public class ExitInterstitialAdListener implements InterstitialAdListener {

    public final AdViewExitActivity activity;

    public ExitInterstitialAdListener(AdViewExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        final DisplayMetrics dm = new DisplayMetrics();
        // These pixel dimensions are passed to setLayout below to make the window cover the full
        // display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Android rejects feature requests once content is set, so this call must come before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.final_exit);
        dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes back and keeps the dialog up; any other key falls
                // through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        ImageView img = dialog.findViewById(R.id.final_yes);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The Handler uses the UI thread's looper because onClick runs there; finishing
                // waits 500 ms after the dismiss.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finishAffinity();
                    }
                }, 500);
            }
        });


        dialog.show();
        // Loading starts while the dialog is showing, so the shared interstitial object begins
        // fetching a new ad straight after the old one closed.
        activity.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
