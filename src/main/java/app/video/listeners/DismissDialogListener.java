/*
 * Dialog button handler that closes the dialog and then reports the choice to the held
 * MainActivity through onDialogConfirmed.
 */
package app.video.listeners;

import android.content.DialogInterface;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The dialog is gone by the time the activity reacts.
        dialog.dismiss();
        this.activity.onDialogConfirmed();
    }
}
