/*
 * Checks, one rule per test, the helpers behind the folder, theme and grid screens: sorting video
 * maps by a key and an order word, the theme defaults and the primary colour a theme resolves to,
 * search over paths, a grid row's size text, and the permission and video-count helpers. Videos
 * are plain string maps from video(), and paths() turns a list of them into its paths so that
 * results compare as strings. All tests use the one Robolectric test application as their context.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.prefs.MapSortComparator;
import host.mediastore.MediaStoreStandIn;
import app.settings.prefs.ThemePreferences;
import app.util.AppUtils;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

/**
 * The rules the folder, themes and grid screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    final Application app = RuntimeEnvironment.getApplication();

    static HashMap<String, String> video(String path, String timestamp, String size) {
        return AppUtils.newItem(null, path, timestamp, null, size);
    }

    static List<String> paths(List<HashMap<String, String>> videos) {
        List<String> paths = new ArrayList<>();
        for (HashMap<String, String> video : videos) paths.add(video.get("path"));
        return paths;
    }

    @Test
    public void mapsSortByTheKeyAscendingForAscInAnyCaseElseDescending() {
        List<HashMap<String, String>> videos = new ArrayList<>(Arrays.asList(
                video("/b", "1700000002", "1"), video("/c", "1700000003", "1"), video("/a", "1700000001", "1")));
        // The three timestamps have the same length, so text order and number order agree:
        // 1700000001 < 1700000002 < 1700000003 gives /a, /b, /c.
        Collections.sort(videos, new MapSortComparator("timestamp", "asc"));
        assertEquals(Arrays.asList("/a", "/b", "/c"), paths(videos));
        // Any order word other than asc, here "dsc", sorts descending.
        Collections.sort(videos, new MapSortComparator("timestamp", "dsc"));
        assertEquals(Arrays.asList("/c", "/b", "/a"), paths(videos));
        // Upper-case ASC still sorts ascending.
        Collections.sort(videos, new MapSortComparator("path", "ASC"));
        assertEquals(Arrays.asList("/a", "/b", "/c"), paths(videos));
    }

    /**
     * Stores the theme number under "Theme" in the shared preferences, sets night mode, applies
     * the theme to a fresh wrapper context and reads back the colorPrimary that context resolves.
     */
    int primary(Integer theme, boolean night) {
        ThemePreferences prefs = new ThemePreferences(app);
        prefs.prefs.edit().putInt("Theme", theme).apply();
        prefs.setNightMode(night);
        Context context = new ContextThemeWrapper(app, 0);
        prefs.applyTheme(context);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void themePreferencesDefaultToDayThemeOneAndThreeColumnsAndApplyTheirTheme() {
        // Read before primary() writes anything, so these are the defaults: day mode, theme 1 and
        // three columns.
        ThemePreferences prefs = new ThemePreferences(app);
        assertFalse(prefs.getNightMode());
        assertEquals(1, prefs.getTheme().intValue());
        assertEquals(3, prefs.getColumnNo().intValue());

        assertEquals(app.getColor(R.color.t2_primary), primary(2, false));
        assertEquals(app.getColor(R.color.t7_primary), primary(7, false));
        // With night mode on, theme 2 still resolves to the dark primary colour rather than its
        // own.
        assertEquals("night mode wins", app.getColor(R.color.dark_primary), primary(2, true));
        assertEquals(app.getColor(R.color.t8_primary), primary(8, false));
    }

    @Test
    public void searchKeepsVideosWhosePathHoldsTheQueryInAnyCase() {
        VideosGridView grid = Robolectric.buildActivity(VideosGridView.class).get();
        ArrayList<HashMap<String, String>> videos = new ArrayList<>(Arrays.asList(
                video("/sd/Movies/Holiday.mp4", "1", "1"), video("/sd/Camera/clip.mp4", "2", "1")));
        // Matching ignores case, so "hOLI" finds Holiday.mp4 and nothing in Camera.
        assertEquals(Arrays.asList("/sd/Movies/Holiday.mp4"), paths(grid.filterVideos(videos, "hOLI")));
        assertEquals("the folder is part of the path", Arrays.asList("/sd/Camera/clip.mp4"),
                paths(grid.filterVideos(videos, "camera")));
        assertEquals(videos, grid.filterVideos(videos, ""));
        assertTrue(grid.filterVideos(videos, "zzz").isEmpty());
    }

    @Test
    public void aGridRowShowsTheSizeInTheLargestUnitAboveOne() {
        // Set up this time, since getView inflates its rows against the created gridView.
        VideosGridView grid = Robolectric.buildActivity(VideosGridView.class).setup().get();
        // Each size goes to the largest unit in which it is above one: 1024 is exactly 1 KB, so it
        // stays 1024.0 Bytes; 1536/1024 = 1.5 KB, 5242880/1048576 = 5.0 MB and
        // 3221225472/1073741824 = 3.0 GB.
        String[] sizes = {"1024", "1536", "5242880", "3221225472"};
        String[] texts = {"1024.0 Bytes", "1.5 KB", "5.0 MB", "3.0 GB"};
        ArrayList<HashMap<String, String>> videos = new ArrayList<>();
        for (String size : sizes) videos.add(video("/sd/v" + size + ".mp4", "1", size));
        VideosGridView.VideoGridAdapter adapter = grid.new VideoGridAdapter(grid, videos);
        for (int i = 0; i < sizes.length; i++) {
            View row = adapter.getView(i, null, grid.gridView);
            assertEquals(texts[i], ((VideosGridView.VideoGridAdapter.ViewHolder) row.getTag()).sizeText.getText().toString());
        }
    }

    @Test
    public void helpersCheckPermissionsAndCountABucket() throws Exception {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Deny both, then grant only the read permission, so exactly one of the two is missing.
        shadowOf(app).denyPermissions(storage);
        shadowOf(app).grantPermissions(storage[0]);
        // hasPermissions needs every listed permission; read alone is not enough.
        assertFalse("all must be granted", AppUtils.hasPermissions(app, storage));
        MediaStoreStandIn store = Host.install(Host.makeVideos());
        assertTrue(AppUtils.hasPermissions(app, storage));

        // One Movies video is too small to count, which leaves "2 Videos".
        assertEquals("the tiny one is under the grid's floor", "2 Videos", AppUtils.videoCountText(app, "Movies"));
        File edge = new File(Environment.getExternalStorageDirectory(), "Edge");
        Host.video(edge, "at.mp4", 20480, 1);
        Host.video(edge, "over.mp4", 20481, 1);
        store.addFolder(edge);
        // Only over.mp4 counts, so the floor is strictly above 20480 bytes, and a single video
        // gives the singular "1 Video".
        assertEquals("a file of 20480 bytes is not listed", "1 Video", AppUtils.videoCountText(app, "Edge"));
    }
}
