/*
 * Runs the video grid activity under Robolectric on videos that Host.install puts into a media
 * store for each test, and checks what the grid shows and what each user action leads to. open()
 * builds the activity for a folder name and keeps its controller, so tests that cause a recreation
 * read the new instance from controller.get(). Row contents are read from the ViewHolder that each
 * on-screen row carries as its tag. Long presses, taps and menu actions are followed by a short
 * Host.idle, background tasks run inline, and the intents the grid starts are read back from
 * Robolectric's started-activity queue.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import host.mediastore.MediaStoreStandIn;
import app.settings.prefs.ThemePreferences;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

/**
 * A folder's video grid with search, columns, info, selection with delete and share, and a
 * tap that opens the player (through the interstitial when one is loaded).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGridTest {
    /**
     * Kept from the last open(), so a test can fetch the activity the controller holds after a
     * recreation.
     */
    ActivityController<VideosGridView> controller;
    /**
     * The media store that Host.install returned; tests add folders to it and query it to see
     * whether a file is still listed.
     */
    MediaStoreStandIn store;

    @Before
    public void setUp() throws Exception {
        Host.noAds();
        store = Host.install(Host.makeVideos());
        // Robolectric's paused AsyncTasks now run on the calling thread, so background work the
        // grid starts finishes within the call that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    VideosGridView open() {
        return open("Movies");
    }

    VideosGridView open(String folder) {
        Intent intent = new Intent().putExtra("name", folder);
        controller = Robolectric.buildActivity(VideosGridView.class, intent).setup();
        Host.idle(Duration.ofMillis(100));
        return controller.get();
    }

    static VideosGridView.VideoGridAdapter.ViewHolder row(VideosGridView grid, int position) {
        // position is a child index among the rows on screen; with this few videos it matches the
        // list position.
        return (VideosGridView.VideoGridAdapter.ViewHolder) grid.gridView.getChildAt(position).getTag();
    }

    /** Name and size as each row on screen shows them. */
    static List<String> rows(VideosGridView grid) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.gridView.getChildCount(); i++) {
            rows.add(row(grid, i).titleText.getText() + " " + row(grid, i).sizeText.getText());
        }
        return rows;
    }

    @Test
    public void showsTheFolderVideosNewestFirstWithoutTheTinyOne() {
        VideosGridView grid = open();
        assertEquals("Movies", grid.folderNameView.getText().toString());
        // Two rows only, holiday.mp4 above birthday.mp4, matching the Movies count of two videos
        // that RulesTest checks.
        assertEquals(Arrays.asList("holiday.mp4 5.0 MB", "birthday.mp4 2.0 MB"), rows(grid));
    }

    @Test
    public void searchNarrowsTheGridAndClearingBringsAllBack() {
        VideosGridView grid = open();
        MenuItem search = grid.optionsMenu.findItem(R.id.action_search);
        search.expandActionView();
        SearchView view = (SearchView) search.getActionView();
        // The query is set without submitting, and the filter follows the text alone.
        view.setQuery("birth", false);
        Host.idle(Duration.ofMillis(100));
        assertEquals(Arrays.asList("birthday.mp4 2.0 MB"), rows(grid));
        tap(grid, 0);
        // The tap opens the filtered row, not the first video of the full list.
        assertTrue("a tap opens the row shown", shadowOf(grid).getNextStartedActivity().getStringExtra("path").endsWith("birthday.mp4"));
        // Clearing the query restores both rows in their first order.
        view.setQuery("", false);
        Host.idle(Duration.ofMillis(100));
        assertEquals(Arrays.asList("holiday.mp4 5.0 MB", "birthday.mp4 2.0 MB"), rows(grid));
    }

    @Test
    public void columnItemsSaveTheCountAndTheRecreatedGridHasIt() {
        VideosGridView grid = open();
        assertEquals(3, grid.gridView.getNumColumns());
        // The default is three columns, so the three-column item is hidden.
        assertFalse(grid.optionsMenu.findItem(R.id.three_column).isVisible());
        for (int[] pick : new int[][]{{R.id.two_column, 2}, {R.id.four_column, 4}, {R.id.three_column, 3}}) {
            // Each pick saves the count and recreates the activity, and the loop ends back on
            // three.
            grid.onOptionsItemSelected(grid.optionsMenu.findItem(pick[0]));
            Host.idle(Duration.ofMillis(100));
            assertNotSame(grid, controller.get());
            grid = controller.get();
            assertEquals(pick[1], new ThemePreferences(grid).getColumnNo().intValue());
            assertEquals(pick[1], grid.gridView.getNumColumns());
            assertFalse("the menu offers the other counts", grid.optionsMenu.findItem(pick[0]).isVisible());
        }
    }

    @Test
    public void hideInfoHidesTheNameAndSizeOfEachRowAndShowBringsThemBack() {
        VideosGridView grid = open();
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            // The first pick hides the info and the second shows it again; each pick recreates the
            // activity.
            grid.onOptionsItemSelected(grid.optionsMenu.findItem(R.id.hide_show_info));
            Host.idle(Duration.ofMillis(100));
            grid = controller.get();
            assertEquals(visibility, row(grid, 0).titleText.getVisibility());
            assertEquals(visibility, row(grid, 1).sizeText.getVisibility());
            ArrayList<View> overflow = new ArrayList<>();
            // The overflow button is found by its content description and opened before the title
            // is read, and the title then names the action that would undo the current state.
            grid.getWindow().getDecorView().findViewsWithText(overflow, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            overflow.get(0).performClick();
            Host.idle(Duration.ofMillis(100));
            assertEquals(visibility == View.GONE ? "Show video info" : "Hide video info",
                    grid.optionsMenu.findItem(R.id.hide_show_info).getTitle().toString());
        }
    }

    static void longPress(VideosGridView grid, int position) {
        grid.gridView.getChildAt(position).performLongClick();
        Host.idle(Duration.ofMillis(100));
    }

    /**
     * While an action mode is on, a tap adds the row to the selection instead of opening the
     * player, which the delete and share tests rely on.
     */
    static void tap(VideosGridView grid, int position) {
        grid.gridView.getChildAt(position).performClick();
        Host.idle(Duration.ofMillis(100));
    }

    static AlertDialog askToDelete(VideosGridView grid) {
        // Delete must be offered before it is invoked, and the dialog it raises is then the latest
        // one.
        assertTrue(grid.actionMenu.findItem(R.id.action_delete).isVisible());
        grid.actionMenu.performIdentifierAction(R.id.action_delete, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void longPressSelectsAndDeleteAsksThenRemovesTheVideosAfterTheProgress() throws Exception {
        File clips = new File(Environment.getExternalStorageDirectory(), "Clips");
        Host.video(clips, "a.mp4", 30_000, 1);
        Host.video(clips, "b.mp4", 40_000, 2);
        Host.video(clips, "c.mp4", 50_000, 3);
        store.addFolder(clips);
        // Three files of 30000, 40000 and 50000 bytes, each above the 20480-byte floor, so all
        // three are listed.
        File a = new File(clips, "a.mp4"), c = new File(clips, "c.mp4");
        VideosGridView grid = open("Clips");
        assertEquals(3, grid.gridView.getChildCount());

        longPress(grid, 0);
        assertNotNull(grid.actionMode);
        assertEquals(View.VISIBLE, row(grid, 0).selectedOverlay.getVisibility());
        AlertDialog dialog = askToDelete(grid);
        assertEquals("Do you want to delete this item?", message(dialog));
        // Declining ends the action mode and clears the overlay, yet leaves the file on disk and
        // in the store.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(Duration.ofMillis(100));
        assertNull(grid.actionMode);
        assertEquals(View.GONE, row(grid, 0).selectedOverlay.getVisibility());
        assertTrue(a.exists() && inStore(a));

        longPress(grid, 0);
        // Row 0 by long press and row 2 by tap give two selected items, so the question turns
        // plural.
        tap(grid, 2);
        dialog = askToDelete(grid);
        assertEquals("Do you want to delete these 2 items?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ofMillis(100));
        // Confirming first shows a "Deleting..." progress dialog, which is gone after two seconds.
        assertEquals("Deleting...", message(ShadowDialog.getLatestDialog()));
        Host.idle(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only b.mp4 is left: 40000 / 1024 = 39.06, shown with one decimal as 39.1 KB.
        assertEquals(Arrays.asList("b.mp4 39.1 KB"), rows(grid));
        assertFalse(a.exists() || c.exists() || inStore(a) || inStore(c));
        VideoFolders folders = FoldersTest.open(VideoFolders.class).get();
        // The folder list now counts one video in Clips, so the deletion also reaches what the
        // folder screen reads.
        assertTrue(FoldersTest.folders(folders.folderGrid).contains("Clips 1 Video"));
    }

    boolean inStore(File file) {
        // Matches the file's full path against the DATA column; try-with-resources closes the
        // cursor.
        try (Cursor cursor = store.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?", new String[]{file.getPath()}, null)) {
            return cursor.getCount() > 0;
        }
    }

    @Test
    public void shareSendsTheSelectedVideosAsContentUris() throws Exception {
        // A folder outside the external storage directory, where the other videos live.
        File usb = RuntimeEnvironment.getTempDirectory().create("usb").toFile();
        Host.video(usb, "clip.mp4", 50_000, 1);
        store.addFolder(usb);
        VideosGridView grid = open(usb.getName());
        longPress(grid, 0);
        assertFalse("delete is offered for the device's own storage only",
                grid.actionMenu.findItem(R.id.action_delete).isVisible());

        grid = open();
        // Row 1 is selected first by long press, then row 0 by tap.
        longPress(grid, 1);
        tap(grid, 0);
        grid.actionMenu.performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals("content", uri.getScheme());
            assertEquals("videoplayer.xxplayer.video.player.xxvideoplayer.provider", uri.getAuthority());
        }
        // The first URI is birthday.mp4, row 1, the row selected first.
        assertTrue(uris.get(0).getPath().endsWith("birthday.mp4"));
        assertNull(grid.actionMode);
    }

    /**
     * Checks the player intent for list position 1, the row every caller taps: its path, that
     * position, and the whole filtered list as pathList.
     */
    static Intent player(VideosGridView grid) {
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(grid.filteredItems.get(1).get("path"), intent.getStringExtra("path"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(grid.filteredItems, intent.getSerializableExtra("pathList"));
        return intent;
    }

    @Test
    public void aTapOpensThePlayerOnThatVideoWithTheList() {
        VideosGridView grid = open();
        tap(grid, 1);
        assertTrue(player(grid).getStringExtra("path").endsWith("birthday.mp4"));
        // a first ad source of a network that shows no ads here opens it at once too
        Host.adSource("other");
        grid = open();
        tap(grid, 1);
        player(grid);
    }

    @Test
    public void withFacebookFirstATapOpensThePlayerThroughTheInterstitialBesideTheNativeBanner() {
        Host.adSource("fb");
        VideosGridView grid = open();
        assertEquals(1, ((ViewGroup) grid.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertTrue(grid.fbInterstitialAd.isAdLoaded());
        // Clicked without tap()'s idle; afterwards the interstitial is no longer loaded and the
        // player intent is already queued.
        grid.gridView.getChildAt(1).performClick();
        assertFalse(grid.fbInterstitialAd.isAdLoaded());
        player(grid);
    }

    @Test
    public void withAdMobFirstATapOpensThePlayerThroughTheInterstitialBesideTheNativeCard() {
        Host.adSource("admob");
        VideosGridView grid = open();
        // With admob first, the small native card is shown while its interstitial waits, loaded,
        // for the tap.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.card_admobsmallnative).getVisibility());
        assertTrue(grid.adMobInterstitial.isLoaded());
        grid.gridView.getChildAt(1).performClick();
        assertFalse(grid.adMobInterstitial.isLoaded());
        player(grid);
    }
}
