/*
 * RecyclerView row holder that finds the app icon and app name views once, when the row is
 * created, so binding code can set them directly.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;

public class AppViewHolder extends RecyclerView.ViewHolder {

    public TextView appName;
    public ImageView appIcon;

    public AppViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null when the row layout lacks the id, and the field then stays
        // null.
        appIcon = itemView.findViewById(R.id.appicon);
        appName = itemView.findViewById(R.id.appname);

    }

}
