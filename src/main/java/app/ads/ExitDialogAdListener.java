/*
 * Acts when the exit screen's Google ad closes: it shows a full-screen translucent confirmation
 * dialog, then calls AdViewExitActivity.finishAdFlow. The dialog ignores the back key and closes
 * on a touch outside it. Its final_yes image dismisses it and, half a second later, finishes every
 * activity in the task's affinity. Load success and failure add nothing beyond the base listener.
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

import com.google.android.gms.ads.AdListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.AdViewExitActivity;

public class ExitDialogAdListener extends AdListener {

    public final AdViewExitActivity activity;

    public ExitDialogAdListener(AdViewExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        final DisplayMetrics dm = new DisplayMetrics();
        // The display's pixel size read here later stretches the dialog window over the whole
        // screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Android accepts window feature requests only before setContentView, so this call has to
        // come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.final_exit);
        dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back is consumed, so only the yes image or a touch outside can close the dialog.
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
                // The Handler is bound to the UI thread that runs onClick, so finishAffinity runs
                // 500 ms after the dismiss rather than at the same moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finishAffinity();
                    }
                }, 500);
            }
        });


        dialog.show();

        // This runs right after show, so finishAdFlow acts while the dialog is already on screen.
        AdViewExitActivity.finishAdFlow(activity);

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

    }

    @Override
    public void onAdLoaded() {

    }
}
