package app.video.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;

/**
 * Sends the user to system settings. "first" opens the overlay permission screen; any other action
 * opens this app's details page.
 */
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
        if (this.action.equals("first")) {
            StringBuilder sb = new StringBuilder();
            sb.append("package:");
            sb.append(this.activity.getPackageName());
            // Request code 100 marks a return from the overlay permission screen.
            this.activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(sb.toString())), 100);
            return;
        }
        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        // Request code 101 marks a return from the app details screen.
        this.activity.startActivityForResult(i, 101);
    }
}
