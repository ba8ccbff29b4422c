// Stand-in for the device's media scanner (a host part that Robolectric only records): answers each scanned path with the media store's content URI of that file.
package videoplayer.xxplayer.video.player.xxvideoplayer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registered for every test and the start command in robolectric.properties. Each answer is
 * posted to the main thread, as a device's scanner calls back later: the media store's URI of the
 * file whose _data is the path, or null when the store has none.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerStandIn {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        Handler main = new Handler(Looper.getMainLooper());
        for (String path : paths) {
            Uri uri = null;
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            }
            Uri answer = uri;
            if (callback != null) {
                main.post(() -> callback.onScanCompleted(path, answer));
            }
        }
    }
}
