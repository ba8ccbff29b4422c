/*
 * Dialog button handler that dismisses the dialog and then sends the user to a system settings
 * screen for this app. The screen is started for a result on MainActivity.
 */
package app.video.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;

public class OverlayPermissionListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String action;

    public OverlayPermissionListener(MainActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // The action "first" opens the overlay permission screen. Any other value opens the app
        // details screen with request code 101. A null action throws NullPointerException here.
        if (this.action.equals("first")) {
            // Request code 100 marks a return from the overlay permission screen.
            this.activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.activity.getPackageName())), 100);
            return;
        }
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivityForResult(i, 101);
    }
}
