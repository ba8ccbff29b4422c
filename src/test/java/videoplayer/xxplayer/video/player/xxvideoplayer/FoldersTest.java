/*
 * Robolectric tests for the folder screen and the themes screen. Each test starts with no ads and
 * with the Movies and Camera videos in the media store, with storage already granted. AsyncTasks
 * run inline, so the folder and video loads finish during setup and their posted results land when
 * the main looper idles. The helpers read what a user would see: the grid rows, the theme's
 * primary colour and the next screen started. The ad tests call Host.adSource before opening a
 * screen, because that static state decides which ads and interstitials the screen builds.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.ads.AdConfig;
import app.settings.prefs.ThemePreferences;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.ThemeSelector;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

/**
 * The folder screen (storage permission, folders, drawer, opening a folder through
 * the interstitial) and the themes screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    /**
     * The order matters: the test compares the requested permissions with this array as an ordered
     * list.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        // The ad choice lives in static fields, so it is reset before every test, and tests that
        // need ads set a source after this.
        Host.noAds();
        // Also grants both storage permissions, which the first test takes back before opening the
        // screen.
        Host.install(Host.makeVideos());
        // The folder and video loads run as they are started, their results posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() takes the activity through create, start and resume. The 100 ms idle then runs the
     * load results posted to the main looper, so callers can assert on the filled grid at once.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        Host.idle(Duration.ofMillis(100));
        return controller;
    }

    /** Title and count of each folder row, read from the rows' view holders. */
    static List<String> folders(GridView grid) {
        // Only rows that are laid out are children, which is why both folders fit on the grid. A
        // row whose tag is not a FolderAdapter.ViewHolder would throw ClassCastException, for
        // example "Movies 2 Videos".
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            VideoFolders.FolderAdapter.ViewHolder holder = (VideoFolders.FolderAdapter.ViewHolder) grid.getChildAt(i).getTag();
            texts.add(holder.titleView.getText() + " " + holder.countView.getText());
        }
        return texts;
    }

    /**
     * resolveRefs is true, so value.data holds the colour itself rather than a reference to it,
     * and it can be compared with getColor of a themed colour.
     */
    static int primary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * The shadow hands out each started intent once, so a second call returns the next one, or
     * null.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void asksForStorageThenListsEachFolderWithItsCountNewestFirst() {
        // Denied before opening, so onCreate has to ask rather than load.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        VideoFolders folders = open(VideoFolders.class).get();
        ShadowActivity.PermissionsRequest request = shadowOf(folders).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // No adapter means nothing was loaded while the permission was missing.
        assertNull(folders.folderGrid.getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // 0 is PERMISSION_GRANTED for both entries.
        folders.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        Host.idle(Duration.ofMillis(100));
        // Movies holds holiday (5 MB), birthday (2 MB) and tiny (10 KB, under the 20 KB floor), so
        // it counts 2. Camera counts 1, with the singular word. Movies comes first because its
        // newest file is one day old, against four days for Camera's clip.
        assertEquals("the tiny video under the grid's floor is not counted",
                Arrays.asList("Movies 2 Videos", "Camera 1 Video"), folders(folders.folderGrid));
    }

    /** Taps the drawer's row that shows this text, as a finger on the open drawer would. */
    static void tapDrawer(VideoFolders folders, String text) {
        // Takes the first view that shows the text, so get(0) throws when no row shows it. The
        // loop then climbs from the text view to the row that carries the click listener.
        ArrayList<View> found = new ArrayList<>();
        folders.navigationView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Host.idle(Duration.ofMillis(100));
    }

    @Test
    public void drawerShowsGalleryCheckedSwitchesNightModeAndOpensThemes() {
        ActivityController<VideoFolders> controller = open(VideoFolders.class);
        VideoFolders folders = controller.get();
        // The gallery entry is the checked one as soon as the screen opens.
        assertTrue(folders.navigationView.getMenu().findItem(R.id.nav_gallery).isChecked());

        // The switch saves night mode and recreates the activity. After that, controller.get()
        // returns the new instance, which the asserts below check.
        tapDrawer(folders, "Night mode");
        assertTrue(new ThemePreferences(folders).getNightMode());
        VideoFolders recreated = controller.get();
        assertNotSame(folders, recreated);
        assertEquals(recreated.getColor(R.color.dark_primary), primary(recreated));
        assertTrue(recreated.nightSwitch.isChecked());

        tapDrawer(recreated, "Themes");
        // Opening Themes also finishes the folder screen, so back from Themes has to start it
        // again (see backFromThemesOpensTheFolderScreen).
        assertEquals(ThemeSelector.class.getName(), started(recreated).getComponent().getClassName());
        assertTrue(recreated.isFinishing());
    }

    static Intent tapFolder(VideoFolders folders, int position) {
        GridView grid = folders.folderGrid;
        // The child index stands for the adapter position and the id, which holds while the grid
        // is scrolled to the top with every row laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = started(folders);
        assertEquals(VideosGridView.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aFolderTapOpensItsVideos() {
        VideoFolders folders = open(VideoFolders.class).get();
        // Position 1 is Camera in the newest-first order shown in the first test.
        assertEquals("Camera", tapFolder(folders, 1).getStringExtra("name"));
        // a first ad source of a network that shows no ads here opens it at once too
        Host.adSource("other");
        // A new screen is opened because the tap above already used up the started intent.
        folders = open(VideoFolders.class).get();
        assertEquals("Movies", tapFolder(folders, 0).getStringExtra("name"));
    }

    @Test
    public void withFacebookFirstTheFolderOpensThroughItsInterstitialBesideTheNativeBanner() {
        // With "fb" first, the screen builds a native banner and loads a Facebook interstitial.
        // The tap shows that interstitial, which is why it is no longer loaded right after.
        Host.adSource("fb");
        VideoFolders folders = open(VideoFolders.class).get();
        assertEquals(1, ((ViewGroup) folders.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertTrue(folders.interstitialAd.isAdLoaded());
        assertEquals("Movies", tapFolder(folders, 0).getStringExtra("name"));
        assertFalse(folders.interstitialAd.isAdLoaded());
        // 10 ms is enough for the replacement interstitial's load callback to run.
        Host.idle(Duration.ofMillis(10));
        assertTrue("the next interstitial loads", folders.interstitialAd.isAdLoaded());
    }

    @Test
    public void withAdMobFirstTheFolderOpensThroughItsInterstitialBesideTheNativeCard() {
        // Same flow as the Facebook test, with the AdMob native card and interstitial.
        Host.adSource("admob");
        VideoFolders folders = open(VideoFolders.class).get();
        assertEquals(View.VISIBLE, folders.findViewById(R.id.card_admobsmallnative).getVisibility());
        assertTrue(folders.admobInterstitial.isLoaded());
        assertEquals("Camera", tapFolder(folders, 1).getStringExtra("name"));
        assertFalse(folders.admobInterstitial.isLoaded());
        Host.idle(Duration.ofMillis(10));
        assertTrue("the next interstitial loads", folders.admobInterstitial.isLoaded());
    }

    @Test
    public void withAdMobSwitchedOffTheFolderOpensAtOnceWithoutAds() {
        Host.adSource("admob");
        // Must come after adSource, which turns AdMob on for "admob".
        AdConfig.admobEnabled = false;
        VideoFolders folders = open(VideoFolders.class).get();
        assertEquals(View.GONE, folders.findViewById(R.id.card_admobsmallnative).getVisibility());
        assertEquals("Movies", tapFolder(folders, 0).getStringExtra("name"));
        // Still loaded means the tap went straight to the videos and the interstitial was never
        // used.
        assertTrue("the interstitial is not shown", folders.admobInterstitial.isLoaded());
    }

    @Test
    public void aThemeTapSavesItAndRecreatesEveryScreenInIt() {
        ActivityController<ThemeSelector> controller = open(ThemeSelector.class);
        ThemeSelector themes = controller.get();
        assertEquals(themes.getColor(R.color.t1_primary), primary(themes));
        // The fifth theme's label stands for a tap on that theme.
        themes.themeLabel5.performClick();
        Host.idle(Duration.ofMillis(100));
        // getTheme returns an Integer, hence intValue.
        assertEquals(5, new ThemePreferences(themes).getTheme().intValue());
        ThemeSelector recreated = controller.get();
        assertNotSame(themes, recreated);
        assertEquals(recreated.getColor(R.color.t5_primary), primary(recreated));
        List<ImageView> marks = Arrays.asList(recreated.checkMark1, recreated.checkMark2, recreated.checkMark3,
                recreated.checkMark4, recreated.checkMark5, recreated.checkMark6, recreated.checkMark7, recreated.checkMark8);
        // Of the eight marks, only the fifth one is visible.
        for (ImageView mark : marks) assertEquals(mark == recreated.checkMark5, mark.getVisibility() == View.VISIBLE);
        // Screens opened afterwards read the saved theme. VideosGridView is built with no intent
        // extras, just to check its colour.
        VideoFolders folders = open(VideoFolders.class).get();
        assertEquals(folders.getColor(R.color.t5_primary), primary(folders));
        VideosGridView grid = Robolectric.buildActivity(VideosGridView.class).setup().get();
        assertEquals(grid.getColor(R.color.t5_primary), primary(grid));

        // Night mode overrides the chosen theme's colours and hides the theme marks (three of them
        // are sampled below).
        recreated.nightSwitch.performClick();
        Host.idle(Duration.ofMillis(100));
        // Read through the old activity's context, since the preferences are shared across the
        // app.
        assertTrue(new ThemePreferences(themes).getNightMode());
        ThemeSelector night = controller.get();
        assertEquals(night.getColor(R.color.dark_primary), primary(night));
        assertTrue(night.nightSwitch.isChecked());
        for (ImageView mark : Arrays.asList(night.checkMark1, night.checkMark5, night.checkMark8)) {
            assertEquals(View.GONE, mark.getVisibility());
        }
    }

    @Test
    public void backFromThemesOpensTheFolderScreen() {
        ThemeSelector themes = open(ThemeSelector.class).get();
        // Back does not just pop the screen: it starts the folder screen explicitly and finishes.
        themes.onBackPressed();
        assertEquals(VideoFolders.class.getName(), started(themes).getComponent().getClassName());
        assertTrue(themes.isFinishing());
    }

    @Test
    public void themesShowTheNativeAdOfTheFirstSource() {
        // With "fb", the native ad view is added as the container's second child after an existing
        // one.
        Host.adSource("fb");
        ThemeSelector themes = open(ThemeSelector.class).get();
        ViewGroup container = themes.findViewById(R.id.native_ad_container);
        assertEquals(2, container.getChildCount());
        assertSame(themes.nativeAdUnit, container.getChildAt(1));

        // With "admob", the medium AdMob card is shown instead, and nothing is added to the
        // Facebook container.
        Host.adSource("admob");
        themes = open(ThemeSelector.class).get();
        assertEquals(View.VISIBLE, themes.findViewById(R.id.card_admobmediumnative).getVisibility());
        assertEquals(0, ((ViewGroup) themes.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
