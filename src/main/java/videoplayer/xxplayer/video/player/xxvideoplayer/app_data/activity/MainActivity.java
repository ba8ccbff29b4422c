/*
 * Plays one video from a list passed in the intent. VideoState holds the shared list and current
 * index, which play, open and the next and previous handlers read and write. onCreate stores the
 * list and index before inflating, sends the player's events to PlayerEvents, and opens the given
 * path. The static backgroundPlayer and floatingVideo outlive the screen: onStop builds the
 * sound-only player when audio-only is on, showFloatingWindow builds the overlay, and
 * stopPlayingOutside tears both down on every onStart. soundLeftPlaying lets onStart tell whether
 * the sound still playing was started by this same instance.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.player.listener.empty.EmptyVideoPlayerListener;
import app.video.listeners.BackClickListener;
import app.video.listeners.CancelDialogListener;
import app.video.listeners.DismissDialogListener;
import app.video.listeners.OverlayPermissionListener;
import app.video.listeners.ZoomDoneListener;
import app.video.state.VideoState;
import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

/**
 * The player screen: plays the tapped video of the grid's list in a VideoPlayer and acts on what
 * each of the player's events signals. Its video can go on in a floating window, or as sound
 * alone once the screen is left (else leaving pauses it); opening the player again stops either,
 * and coming back to this screen puts its video where the sound had reached.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so the sound keeps an owner after this activity is gone; null when no sound is
     * playing outside a player screen.
     */
    public static MediaPlayer backgroundPlayer;
    /**
     * The overlay's video. Its parent FrameLayout is the view added to the window manager, and
     * stopPlayingOutside removes that parent.
     */
    public static VideoView floatingVideo;

    public VideoPlayer videoPlayer;
    public View zoomDoneView;
    /**
     * Toggled by the player's audio-only control and read only in onStop.
     */
    public boolean audioOnly = false;
    /** The background player that this screen left playing its video. */
    public MediaPlayer soundLeftPlaying;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player's list is built from VideoState while the layout inflates.
        VideoState.videoList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("pathList");
        VideoState.currentIndex = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.activity_main);
        videoPlayer = findViewById(R.id.video_player);
        zoomDoneView = findViewById(R.id.zoom_done);
        zoomDoneView.setOnClickListener(new ZoomDoneListener(this));
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        videoPlayer.setCallback(new PlayerEvents());
        videoPlayer.setWindow(getWindow());
        videoPlayer.setShowSkipButtons(true);
        open(getIntent().getStringExtra("path"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player jumps to the sound's position only when the sound playing now is the one this
        // instance started. For example, if the video was left at 42 s and the sound ran 30 s
        // more, the video resumes near 72 s. This must run before stopPlayingOutside releases that
        // player.
        if (backgroundPlayer != null && backgroundPlayer == soundLeftPlaying) videoPlayer.seekTo(backgroundPlayer.getCurrentPosition());
        stopPlayingOutside(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving without audio-only just pauses the video.
        if (!audioOnly && videoPlayer.isPlaying()) videoPlayer.pause();
        if (audioOnly && videoPlayer.isPlaying()) {
            // Both fields point at the new player so that onStart can recognise it later.
            backgroundPlayer = soundLeftPlaying = new MediaPlayer();
            // Captured before the pause so the sound starts where the picture was; it is final so
            // the prepared callback can use it.
            final int position = videoPlayer.getCurrentPosition();
            try {
                backgroundPlayer.setDataSource(getApplicationContext(), videoPlayer.sourceUri);
            } catch (IOException e) {
                // On an IOException the method returns before prepareAsync and before the pause
                // below.
                return;
            }
            backgroundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(position);
                    mp.start();
                }
            });
            // Preparation is asynchronous; the seek and start run in the callback above once the
            // player is ready.
            backgroundPlayer.prepareAsync();
            videoPlayer.pause();
        }
    }

    /**
     * Plays the video at index of VideoState.videoList.
     */
    public void play(int index) {
        // The index is stored before open, because open reads it to decide which skip buttons to
        // hide.
        VideoState.currentIndex = index;
        open(VideoState.videoList.get(index).get("path"));
    }

    public void open(String path) {
        videoPlayer.reset();
        videoPlayer.setSource(Uri.fromFile(new File(path)));
        videoPlayer.setTitle(new File(path).getName());
        // In a list of 5, index 4 hides next and index 0 hides previous; a one-item list hides
        // both.
        videoPlayer.nextHidden = VideoState.currentIndex == VideoState.videoList.size() - 1;
        videoPlayer.prevHidden = VideoState.currentIndex == 0;
        if (videoPlayer.nextHidden) videoPlayer.nextButton.setVisibility(View.GONE);
        if (videoPlayer.prevHidden) videoPlayer.prevButton.setVisibility(View.GONE);
        // Rebinds the player's video list after the current index has changed.
        videoPlayer.videoListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the overlay permission screen: once granted, the video goes on floating.
        if (requestCode == 100 && Settings.canDrawOverlays(this)) showFloatingWindow();
    }

    public void onDialogConfirmed() {
        finish();
    }

    /**
     * Stops the sound and the floating window that a player screen left playing.
     */
    public static void stopPlayingOutside(Context context) {
        if (backgroundPlayer != null) {
            // Released and set to null so a later call does not release it again and onStart's
            // identity check no longer matches.
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        if (floatingVideo != null) {
            floatingVideo.stopPlayback();
            ((WindowManager) context.getApplicationContext().getSystemService(WINDOW_SERVICE)).removeView((View) floatingVideo.getParent());
            floatingVideo = null;
        }
    }

    /**
     * Acts on the player's events.
     */
    public class PlayerEvents extends EmptyVideoPlayerListener {
        @Override
        public void onNextClicked(VideoPlayer videoPlayer) {
            // These bounds checks match the hidden buttons, so a tap at either end of the list
            // does nothing.
            if (VideoState.currentIndex < VideoState.videoList.size() - 1) play(VideoState.currentIndex + 1);
        }

        @Override
        public void onPreviousClicked(VideoPlayer videoPlayer) {
            if (VideoState.currentIndex > 0) play(VideoState.currentIndex - 1);
        }

        @Override
        public void onVideoPicked(VideoPlayer videoPlayer, int index) {
            play(index);
        }

        @Override
        public void onRotationLockChanged(VideoPlayer videoPlayer, boolean locked) {
            // Locking freezes the current orientation; unlocking leaves the choice to the system
            // again.
            setRequestedOrientation(locked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        @Override
        public void onZoomChanged(VideoPlayer videoPlayer, boolean zoomed) {
            zoomDoneView.setVisibility(zoomed ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPlayerError(VideoPlayer videoPlayer, Exception e) {
            // Not cancelable, so the dialog stays until OK is tapped.
            new AlertDialog.Builder(MainActivity.this).setTitle("Can't play this video").setMessage(e.getMessage())
                    .setCancelable(false).setPositiveButton("OK", new DismissDialogListener(MainActivity.this)).show();
        }

        @Override
        public void onFloatingWindowClicked(VideoPlayer videoPlayer, boolean clicked) {
            // The clicked flag is not read; each click tries to open the window.
            showFloatingWindow();
        }

        @Override
        public void onAudioOnlyClicked(VideoPlayer videoPlayer, boolean clicked) {
            // Each click flips the mode, whatever the clicked argument says.
            audioOnly = !audioOnly;
            Toast.makeText(MainActivity.this, audioOnly ? "Audio only ON" : "Audio only OFF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without the overlay permission asks for it; with it, goes on with the video from its
     * position in a small window over other apps, and closes the player screen.
     */
    public void showFloatingWindow() {
        // After asking, the method returns. onActivityResult calls it again when the permission
        // comes back granted under request code 100.
        if (!Settings.canDrawOverlays(this)) {
            new AlertDialog.Builder(this).setMessage("Allow drawing over other apps to play videos in a floating window.")
                    .setPositiveButton("Allow", new OverlayPermissionListener(this, "first"))
                    .setNegativeButton("Cancel", new CancelDialogListener(this)).show();
            return;
        }
        // The application context is used so the overlay's views do not hold this activity, which
        // finishes below.
        Context context = getApplicationContext();
        FrameLayout window = new FrameLayout(context);
        floatingVideo = new VideoView(context);
        window.addView(floatingVideo);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.RED);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayingOutside(v.getContext());
            }
        });
        window.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ((WindowManager) context.getSystemService(WINDOW_SERVICE)).addView(window, new WindowManager.LayoutParams(480, 270,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        floatingVideo.setVideoURI(videoPlayer.sourceUri);
        // The position is read before finish, so the window continues from where the full-screen
        // player was.
        floatingVideo.seekTo(videoPlayer.getCurrentPosition());
        floatingVideo.start();
        // The screen closes and the floating window plays on by itself.
        finish();
    }
}
