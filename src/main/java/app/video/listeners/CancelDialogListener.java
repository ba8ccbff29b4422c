/*
 * Dialog button handler that only cancels the dialog. The MainActivity passed to the constructor
 * is neither stored nor used.
 */
package app.video.listeners;

import android.content.DialogInterface;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
