// Stand-in for the Android media store's video provider (a host part Robolectric lacks): answers MediaStore.Video queries from an in-memory SQLite table filled from folders; a delete removes the row's file too.
package host.mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Serves one in-memory video table filled only by addFolder(), where the real provider is filled
 * by the media scanner.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final String[] EXTENSIONS = {".mp4", ".mkv", ".3gp", ".avi", ".webm", ".mov"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                + " date_modified INTEGER, _size INTEGER, title TEXT, display_name TEXT)");
        return true;
    }

    public void addFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile() || !isVideo(name)) {
                continue;
            }
            int dot = name.lastIndexOf('.');
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("bucket_display_name", folder.getName());
            values.put("date_modified", file.lastModified() / 1000);
            values.put("_size", file.length());
            values.put("title", dot > 0 ? name.substring(0, dot) : name);
            values.put("display_name", name);
            db.insert("video", null, values);
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored, so an item URI still returns every row the selection matches, unlike
        // the real provider.
        String columns = projection != null && projection.length > 0 ? String.join(", ", projection) : "*";
        String sql = "SELECT " + columns + " FROM video"
                + (selection != null ? " WHERE (" + selection + ")" : "")
                + (sortOrder != null ? " ORDER BY " + sortOrder : "");
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = uri.getLastPathSegment();
        if (id == null) {
            return 0;
        }
        try (Cursor cursor = db.query("video", new String[]{"_data"}, "_id = ?", new String[]{id}, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("video", "_id = ?", new String[]{id});
    }

    /**
     * Insert returns null and update returns 0 here, while the real provider applies both.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
