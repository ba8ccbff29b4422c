/*
 * Robolectric tests for the video player hosted in MainActivity. Each test builds a three-item
 * list from the Movies folder and resets the static player state. open then starts MainActivity
 * with the path, position and pathList extras and hands it a 1080x1920 surface, so playback is
 * prepared before the asserts. The helpers click controls, dispatch raw touch events to the
 * player's touch overlay, and idle the main looper so posted UI updates and MediaPlayer timings
 * (90 s length, 500 ms prepare, from Host) advance. The tests cover playback, navigation,
 * gestures, the floating window and background audio.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;

import app.media.video.player.core.PlayerState;
import app.video.state.VideoState;
import app.util.AppUtils;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

/**
 * The player screen, its controls and gestures, the floating window and audio only.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Passed as pathList, and each map's "path" entry is the source that open starts.
     */
    ArrayList<HashMap<String, String>> videos = new ArrayList<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    VideoPlayer player;

    @Before
    public void setUp() throws Exception {
        // makeVideos returns Movies first. Only Movies is installed, so Camera's clip has no media
        // info.
        File movies = Host.makeVideos()[0];
        Host.install(movies);
        for (String name : new String[]{"holiday.mp4", "birthday.mp4", "tiny.mp4"}) {
            // The list keeps holiday, birthday and tiny in that order, which the next and previous
            // tests rely on.
            videos.add(AppUtils.newItem(null, new File(movies, name).getPath(), "1", null, "1"));
        }
        // These fields are static and outlive an activity, so each test starts them cleared.
        PlayerState.moreVideosShown = false;
        MainActivity.backgroundPlayer = null;
        MainActivity.floatingVideo = null;
    }

    /**
     * position must match the index of path in pathList. The player takes its next and previous
     * from that pair.
     */
    void open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("path", videos.get(position).get("path")).putExtra("position", position).putExtra("pathList", videos);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        player = activity.videoPlayer;
        // Without a surface the player never prepares. giveSurface also idles the 500 ms prepare
        // time.
        Host.giveSurface(player);
    }

    String playing() {
        // The file name of the current source, for example "birthday.mp4".
        return new File(player.sourceUri.getPath()).getName();
    }

    void click(int id) {
        // Controls are looked up inside the player's container view. The 10 ms idle lets the
        // click's posted work run.
        player.containerView.findViewById(id).performClick();
        Host.idle(Duration.ofMillis(10));
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are both now, with meta state 0. The event goes straight to the
        // overlay, bypassing the activity.
        player.touchOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A one-finger drag on the 1080x1920 surface, past the 100 px start threshold, then by dx, dy. */
    void drag(float x, float y, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The first move steps 101 px along dx, or along dy only when dx is 0. For example,
        // drag(200, 400, 540, 0) goes down at 200,400, moves to 301,400 and then to 841,400, and
        // lifts there, so only the 540 px after the threshold counts.
        float sx = Math.signum(dx) * 101, sy = dx == 0 ? Math.signum(dy) * 101 : 0;
        touch(MotionEvent.ACTION_MOVE, x + sx, y + sy);
        touch(MotionEvent.ACTION_MOVE, x + sx + dx, y + sy + dy);
        touch(MotionEvent.ACTION_UP, x + sx + dx, y + sy + dy);
        Host.idle(Duration.ofMillis(10));
    }

    @Test
    public void opensOnTheTappedVideoAndShowsItsTime() {
        open(1);
        assertEquals("birthday.mp4", playing());
        assertEquals("birthday.mp4", player.titleText.getText().toString());
        assertTrue(player.isPlaying());
        // 90 000 ms shows as "01:30". After 2 s of idle, the position reads "00:02".
        assertEquals("01:30", player.durationText.getText().toString());
        Host.idle(Duration.ofMillis(2000));
        assertEquals("00:02", player.positionText.getText().toString());

        // a source given as a plain path, with no scheme, plays as a file
        Uri path = Uri.parse(videos.get(0).get("path"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, path, null), new ShadowMediaPlayer.MediaInfo(Host.DURATION_MS, Host.PREPARE_MS));
        player.reset();
        player.setSource(path);
        Host.idle(Duration.ofMillis(Host.PREPARE_MS));
        assertTrue(player.isPlaying());
    }

    @Test
    public void theLayoutsAttributesSetTheLoadingStyleAndTheCaptionColourApart() {
        // Built from attributes alone, with no activity or surface, to read the two styled values.
        VideoPlayer styled = new VideoPlayer(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.captionColor, "#ff0000").addAttribute(R.attr.loadingStyle, "3").build());
        assertEquals(3, styled.loadingStyleId);
        assertEquals(Color.RED, styled.subtitleColor);
    }

    @Test
    public void playPauseSeekBarAndTheRemainingTime() {
        open(0);
        click(R.id.play_pause);
        assertFalse(player.isPlaying());
        click(R.id.play_pause);
        assertTrue(player.isPlaying());

        // fromUser true is what makes a progress change seek.
        player.onProgressChanged(player.seekBar, 30_000, true);
        Host.idle(Duration.ofMillis(10));
        assertEquals(30_000, player.getCurrentPosition(), 200);

        // After about 220 ms more of play, the position is about 30.22 s. The remaining 59.78 s
        // shows as "-00:59", because formatTime drops the fraction (see theTimeText).
        click(R.id.duration);
        Host.idle(Duration.ofMillis(200));
        assertEquals("-00:59", player.durationText.getText().toString());
    }

    @Test
    public void nextPreviousAndARowOfTheListPlayThatVideo() {
        open(0);
        // Previous is hidden at index 0, and next is hidden at the last index.
        assertEquals(View.GONE, player.prevButton.getVisibility());
        click(R.id.play_next);
        assertEquals("birthday.mp4", playing());
        // The index is static state shared through VideoState.
        assertEquals(1, VideoState.currentIndex);
        click(R.id.play_next);
        assertEquals("tiny.mp4", playing());
        assertEquals("the last video hides next", View.GONE, player.nextButton.getVisibility());
        click(R.id.play_prev);
        assertEquals("birthday.mp4", playing());

        // Opening the list sets the static flag, and picking a row clears it again.
        click(R.id.more_videos);
        assertTrue(PlayerState.moreVideosShown);
        assertEquals(View.VISIBLE, player.moreVideosLayout.getVisibility());
        Host.idle(Duration.ofMillis(100));
        RecyclerView list = player.videoListView;
        View row = list.getChildAt(0);
        // A down and up 10 px inside the first row, 50 ms apart, so it acts as a tap. The first
        // row is holiday.mp4.
        float x = row.getX() + 10, y = row.getY() + 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle(Duration.ofMillis(10));
        assertEquals("holiday.mp4", playing());
        assertEquals(View.GONE, player.moreVideosLayout.getVisibility());
        assertFalse("the next tap shows the controls again", PlayerState.moreVideosShown);
    }

    @Test
    public void aspectRotationNightRepeatAndSideControls() {
        open(0);
        // The first click shows 16:9, and four more bring aspectMode back to 0, so the modes go
        // round in five clicks.
        click(R.id.aspect_ratio);
        assertEquals(" 16 : 9 ", player.overlayText.getText().toString());
        for (int i = 0; i < 4; i++) click(R.id.aspect_ratio);
        assertEquals(0, player.aspectMode);

        // The rotation control toggles between a locked and an unspecified orientation.
        click(R.id.screen_rotn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        click(R.id.screen_rotn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        click(R.id.night_mode_toggler);
        assertEquals(View.VISIBLE, player.nightView.getVisibility());
        click(R.id.night_mode_toggler);
        assertEquals(View.GONE, player.nightView.getVisibility());

        click(R.id.repeat);
        assertEquals("Repeat ON", ShadowToast.getTextOfLatestToast());
        // Completion is called directly. With repeat on, the video starts again rather than
        // stopping.
        player.onCompletion(player.mediaPlayer);
        assertTrue("a repeated video plays again", player.isPlaying());

        player.alignSwitch.performClick();
        RelativeLayout.LayoutParams side = (RelativeLayout.LayoutParams) player.sideControlsLeft.getLayoutParams();
        // The align switch moves the side controls to the parent's left edge.
        assertTrue(side.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] != 0);
    }

    @Test
    public void aHorizontalSwipeSeeks() {
        open(0);
        // Paused first, so the clock does not move the position between swipes.
        click(R.id.play_pause);
        player.seekTo(10_000);
        Host.idle(Duration.ofMillis(10));
        // a 540 px swipe on a 1080 px surface in the top half is worth 60 s
        drag(200, 400, 540, 0);
        assertEquals(70_000, player.getCurrentPosition(), 200);
        // 70 s minus 120 s is clamped to 0.
        drag(200, 400, -1080, 0);
        assertEquals("clamped at the start", 0, player.getCurrentPosition(), 200);
        // in the bottom half the same swipe is worth 30 s
        drag(200, 1500, 540, 0);
        // From 0, plus 30 s gives 30 s.
        assertEquals(30_000, player.getCurrentPosition(), 200);
    }

    @Test
    public void verticalSwipesSetTheVolumeOnTheRightAndTheBrightnessOnTheLeft() {
        open(0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Set to 4 so both the rise and the clamp are visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // half the surface height spans the whole range, from the current volume on
        drag(900, 1500, 0, -480);
        assertEquals(4 + max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 1500 px down is more than the whole range, so the volume stops at 0.
        drag(900, 1500, 0, 1500);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // At x 100, on the left, the same 480 px up changes brightness instead.
        drag(100, 1500, 0, -480);
        // from the system's 128 of 255 (level 8 of 16) up by 8 levels
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // A full-height drag down would go below zero, but it stops at level 1 of 16.
        drag(100, 1500, 0, 1920);
        assertEquals("never below 1/16", 1 / 16f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void aPinchZoomsAndZoomDoneEndsIt() {
        open(0);
        touch(MotionEvent.ACTION_DOWN, 400, 800);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 400; at[0].y = 800; at[1].x = 600; at[1].y = 1000;
        // The second finger goes down at index 1, shifted into the action. The fingers are about
        // 283 px apart, then 566 px, then 849 px, so the pinch spreads and scales the video up.
        player.touchOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[0].x = 300; at[0].y = 700; at[1].x = 700; at[1].y = 1100;
        player.touchOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[0].x = 200; at[0].y = 600; at[1].x = 800; at[1].y = 1200;
        player.touchOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        touch(MotionEvent.ACTION_UP, 200, 600);
        assertTrue(player.zoomed);
        assertTrue(player.zoomScale > 1);
        assertEquals(View.VISIBLE, activity.zoomDoneView.getVisibility());

        // "Zoom done" lives in the activity rather than the player. It resets the scale to 1 and
        // hides itself.
        activity.zoomDoneView.performClick();
        assertFalse(player.zoomed);
        assertEquals("the video fits again", 1f, player.zoomScale, 0.001f);
        assertEquals(View.GONE, activity.zoomDoneView.getVisibility());
        assertEquals("Zooming finished", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorShowsADialogWhoseOkLeavesThePlayer() {
        open(0);
        // 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN, and extra is 0.
        player.onError(player.mediaPlayer, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK dismisses the dialog and finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesThePlayer() {
        open(0);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFloatingWindowAsksForThePermissionThenGoesOnFromTheSamePlace() {
        open(1);
        // Overlays are disallowed, so the float button asks first.
        ShadowSettings.setCanDrawOverlays(false);
        click(R.id.video_float);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ofMillis(10));
        // Accepting sends the user to the overlay settings for this package, expecting a result
        // back.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        assertTrue("a result comes back", settings.requestCode >= 0);

        // The permission is granted while the user is away. 3 s of play gives a non-zero position
        // to carry over.
        ShadowSettings.setCanDrawOverlays(true);
        Host.idle(Duration.ofMillis(3000));
        int position = player.getCurrentPosition();
        // Even a cancelled result opens the window, because the check reads the permission itself
        // rather than the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        // The floating VideoView sits inside the added window view. It gets the same file and
        // position, and the player activity finishes.
        View window = (View) MainActivity.floatingVideo.getParent();
        assertTrue(windows.getViews().contains(window));
        assertTrue(shadowOf(MainActivity.floatingVideo).getVideoURIString().endsWith("/birthday.mp4"));
        assertEquals(position, MainActivity.floatingVideo.getCurrentPosition(), 50);
        assertTrue(activity.isFinishing());

        ((android.view.ViewGroup) window).getChildAt(1).performClick();
        assertFalse(windows.getViews().contains(window));
        assertNull(MainActivity.floatingVideo);
    }

    @Test
    public void leavingPausesTheVideoOrWithAudioOnlyItsSoundGoesOnAndComingBackGoesOnFromThere() {
        open(1);
        Host.idle(Duration.ofMillis(3000));
        // With audio only off, leaving pauses the video and makes no background player.
        controller.pause().stop();
        assertFalse("audio only off: leaving pauses the video", player.isPlaying());
        assertNull(MainActivity.backgroundPlayer);
        // Coming back leaves the video paused, so play is clicked again before the audio test.
        controller.restart().resume();
        click(R.id.play_pause);

        click(R.id.audio_only);
        assertEquals("Audio only ON", ShadowToast.getTextOfLatestToast());
        int position = player.getCurrentPosition();
        // With audio only on, leaving pauses the video and starts a separate MediaPlayer on the
        // same source at the same position.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        // The prepare time plus 10 ms lets the background player prepare and start.
        Host.idle(Duration.ofMillis(Host.PREPARE_MS + 10));
        MediaPlayer sound = MainActivity.backgroundPlayer;
        assertTrue(sound.isPlaying());
        assertEquals(position, sound.getCurrentPosition(), 100);
        assertEquals(DataSource.toDataSource(activity, player.sourceUri), shadowOf(sound).getDataSource());

        // The sound moves 5 s past the video's paused position.
        Host.idle(Duration.ofMillis(5000));
        int reached = sound.getCurrentPosition();
        // Restarting takes the sound's position back into the video, then releases the background
        // player and clears the static field.
        controller.restart();
        Host.idle(Duration.ofMillis(10));
        assertEquals("the video goes on where the sound reached", reached, player.getCurrentPosition(), 100);
        assertNull(MainActivity.backgroundPlayer);
        assertEquals("coming back to the player releases it", ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void theTimeText() {
        // Seconds are truncated, so 999 ms is 00:00. Hours show unpadded, as in 1:00:05, and true
        // adds a leading minus.
        assertEquals("00:00", AppUtils.formatTime(999, false));
        assertEquals("01:30", AppUtils.formatTime(90_000, false));
        assertEquals("1:00:05", AppUtils.formatTime(3_605_000, false));
        assertEquals("-00:10", AppUtils.formatTime(10_000, true));
    }
}
