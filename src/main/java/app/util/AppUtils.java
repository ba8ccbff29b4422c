package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

/**
 * The app's own small helpers.
 */
public final class AppUtils {

    /**
     * The slide that follows opening a folder's video grid.
     */
    public static void slideIn(Activity activity) {
        activity.overridePendingTransition(R.anim.enter_animation_start, R.anim.enter_animation_end);
    }

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The number of videos in the media store's bucket that the grid lists (over its
     * MIN_VIDEO_BYTES floor), as the text a folder row shows.
     */
    public static String videoCountText(Context context, String bucketName) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? AND "
                + MediaStore.Video.Media.SIZE + " > ?", new String[]{bucketName, String.valueOf(VideosGridView.MIN_VIDEO_BYTES)}, null);
        int count = cursor == null ? 0 : cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return count + (count == 1 ? " Video" : " Videos");
    }

    /**
     * A new map of one folder or video under the keys that the lists read.
     */
    public static HashMap<String, String> newItem(String album, String path, String timestamp, String count, String size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("album_name", album);
        map.put("path", path);
        map.put("timestamp", timestamp);
        map.put("date", count);
        map.put("size", size);
        return map;
    }

    /**
     * A time as mm:ss, or h:mm:ss from an hour on, with "-" before it when negative is set.
     */
    public static String formatTime(long ms, boolean negative) {
        long seconds = ms / 1000;
        String text = seconds >= 3600
                ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
        return negative ? "-" + text : text;
    }
}
