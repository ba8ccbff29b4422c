/*
 * Builds a video player view that plays a media URI through an Android MediaPlayer, draws its
 * frames into a TextureView and lays seek controls, a toolbar, side buttons, a video list and a
 * captions box over it. onFinishInflate creates the player and every child view, and preparation
 * starts only once a surface exists and a source is set, whichever of onSurfaceTextureAvailable,
 * setSource or onFinishInflate comes last. Touches on the overlay go to TouchGestureListener,
 * which turns drags into seeks, volume or window brightness and turns pinches into zoom and pan on
 * the shared zoomMatrix. applyVideoSize rebuilds that matrix to fit the video. One Handler runs
 * progressUpdater every 100 ms and the delayed hide runnables, and state changes are reported
 * through the VideoPlayerListener callback.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.video.player.core.PlayerState;
import app.video.state.VideoState;
import app.video.ui.VideoItemTouchListener;
import app.video.ui.VideoListAdapter;
import app.player.listener.HideViewOnAnimationEnd;
import app.player.listener.PlayerEventsMarker;
import app.player.listener.PlayerProgressListener;
import app.player.listener.VideoPlayerListener;
import app.player.listener.empty.EmptyVideoPlayerListener;

import app.util.AppUtils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.github.ybq.android.spinkit.style.Pulse;
import com.github.ybq.android.spinkit.style.RotatingCircle;
import com.github.ybq.android.spinkit.style.RotatingPlane;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.github.ybq.android.spinkit.style.Wave;

import java.io.IOException;
import java.util.Map;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.subtitle.CaptionsView;

/**
 * Registers itself as the MediaPlayer listener for prepare, buffering, completion, size and error,
 * and as the listener for the TextureView surface, the button clicks and the seek bar, so most of
 * the playback flow runs through the overrides below.
 */
public class VideoPlayer extends RelativeLayout implements PlayerEventsMarker, TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener
        , MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener
        , View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Index 0..4 read by applyVideoSize: 0 uses the video's own ratio and 1..4 force fixed ratios.
     * The aspect button steps it and wraps from 5 back to 0.
     */
    public int aspectMode = 0;
    /**
     * Drag length in pixels along the active axis. onTouch always stores it as a non-negative
     * value, and gestureDirection carries the sign.
     */
    public float gestureDelta = 0;
    /**
     * Seek offset in milliseconds from seekStartPosition, recomputed after the target is clamped
     * so the overlay shows the offset that will really be applied.
     */
    public float seekDistance = -1;
    public int gestureDirection = 0;
    /**
     * -1 means no seek is pending. Vertical gestures reset it to -1, and ACTION_UP seeks only when
     * it is zero or more.
     */
    public float seekTargetPosition = -1;
    /**
     * Posted 2000 ms after applyVideoSize shows the aspect label. It hides the overlay again and
     * brings the play/pause buttons back if playback is paused.
     */
    public Runnable hideOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            actionLayout.setVisibility(GONE);
            overlayText.setVisibility(GONE);
            if (!isPlaying())
                showOverlayButtons();
        }
    };
    /**
     * Posted by scheduleHideControls, onPrepared and the play button, and removed by pause and
     * stop, so controls hide automatically only while playback runs.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    /**
     * One-shot flag set by the aspect button and cleared by applyVideoSize after it shows the
     * ratio label.
     */
    public boolean showAspectOverlay = false;
    /**
     * Chooses which edge the sideControlsLeft column sits on. toggleAlignment places the rotation
     * column on the opposite edge.
     */
    public boolean alignRight = true;
    /**
     * True while the seek bar thumb is held. hideControls does nothing while it is set, so the bar
     * cannot fade out under the finger.
     */
    public boolean seeking = false;
    /**
     * Gates the next/prev buttons in showOverlayButtons; nextHidden and prevHidden can still keep
     * one of them hidden.
     */
    public boolean showSkipButtons = false;
    /**
     * Set by applyVideoSize to true when the surface is wider than it is tall.
     */
    public boolean portraitMode = false;
    /**
     * Recorded on each quick tap from the touch-down x; updateSideLayout uses it to place the
     * align switch beside the column on that half.
     */
    public boolean touchOnLeftHalf = false;
    public boolean nightMode = false;
    public boolean nextHidden = false;
    public boolean prevHidden = false;
    /**
     * Set by the first move with two fingers down. While it is set, one-finger moves pan the video
     * instead of starting gestures, and a short tap does not toggle the controls. Only setZoomed
     * changes it otherwise.
     */
    public boolean zoomed = false;
    /**
     * Rotation lock state. It is kept in step with both rotate icons and reported through
     * onRotationLockChanged whenever it changes.
     */
    public boolean screenLocked = false;
    /**
     * Set by beginGesture for horizontal drags. ACTION_UP uses it to skip storing a volume or
     * brightness base after a seek drag.
     */
    public boolean horizontalSeek = false;
    /**
     * Set together with zoomed by setZoomed. While true, applyVideoSize keeps the current zoom
     * instead of refitting.
     */
    public boolean matrixOnly = false;
    /**
     * Previous finger position for pan deltas. It is updated after each pan step so that every
     * step moves by the distance since the last event.
     */
    public PointF lastTouchPoint = new PointF();
    public boolean autoPlay = true;
    public boolean showBottomProgress = false;
    public boolean controlsDisabled = false;
    /**
     * Delay used by scheduleHideControls. The hideControlsDuration attribute overrides it, and
     * when that attribute is absent this 2000 ms default stays.
     */
    public int hideDelayMs = 2000;
    public boolean hideControlsOnPlay = false;
    /**
     * Milliseconds to seek to once, right after preparation, and only when autoPlay is on.
     * onPrepared then resets it to -1, and values of 0 or less are ignored.
     */
    public int initialPositionValue = -1;
    /**
     * Index handed to setLoadingStyle by onFinishInflate. init replaces it with the attribute
     * value, which defaults to 0 when the view is created from XML.
     */
    public int loadingStyleId = 5;
    public boolean looping = false;
    public boolean showToolbar = true;
    public boolean showTotalDuration = true;
    /**
     * Off by default and turned on by setWindow or the swipeGesturesEnabled attribute. Without it,
     * beginGesture and updateGesture do nothing, so drags change neither seek, volume nor
     * brightness.
     */
    public boolean gesturesEnabled = false;
    public TextureView textureView;
    /**
     * Replaced by every TouchGestureListener constructor, so each enableTouchControls call gets a
     * fresh detector.
     */
    public ScaleGestureDetector scaleDetector;

    public void setProgressCallback(PlayerProgressListener progressListener) {

    }

    /**
     * What a tap on a row of the player's video list reaches: the player and the list's adapter,
     * which is redrawn to move the highlight to the new current video.
     */
    public static class PlayerCallback implements VideoItemTouchListener.ItemClickCallback {
        public final VideoPlayer videoPlayer;
        public final RecyclerView.Adapter adapter;

        public PlayerCallback(VideoPlayer videoPlayer, RecyclerView.Adapter adapter) {
            this.videoPlayer = videoPlayer;
            this.adapter = adapter;
        }
    }

    /**
     * Touch handler installed on touchOverlay by enableTouchControls. It classifies each touch
     * sequence as a tap, a horizontal seek drag, a vertical volume or brightness drag, a
     * one-finger pan while zoomed, or a pinch handled by the inner ScaleGestureListener. All
     * gesture state lives in the outer fields, so it is shared with applyVideoSize and survives a
     * new listener being installed.
     */
    public class TouchGestureListener implements View.OnTouchListener {

        public TouchGestureListener() {
            matrixValues = new float[9];
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        }

        /**
         * Called once when a drag first passes the 100 px threshold. It snapshots the starting
         * values so that updateGesture can compute absolute levels from the total drag instead of
         * adding per-event steps.
         */
        public void beginGesture() {
            if (gesturesEnabled) {
                gestureStep = 0;
                // A seek drag pauses playback, remembers whether it was playing so ACTION_UP can
                // resume, stores the start position in milliseconds and shows the overlay text.
                if (gestureDirection == STR_DIR_SEEK_FWD || gestureDirection == STR_DIR_SEEK_BWD) {
                    horizontalSeek = true;
                    wasPlayingBeforeSeek = isPlaying();
                    mediaPlayer.pause();
                    seekStartPosition = mediaPlayer.getCurrentPosition();
                    actionLayout.setVisibility(VISIBLE);
                    overlayText.setVisibility(VISIBLE);
                } else {
                    // Without an AudioManager the range falls back to 100 so the arithmetic in
                    // updateGesture still has a maximum.
                    maxVolume = audioManager != null ? audioManager.getStreamMaxVolume(STREAM_VOLUME) : 100;
                    horizontalSeek = false;
                    // Each vertical drag starts from the current volume and brightness; a window
                    // with no brightness of its own follows the system setting (0..255).
                    startVolume = audioManager != null ? audioManager.getStreamVolume(STREAM_VOLUME) : volumeLevel;
                    if (window != null) {
                        float brightness = window.getAttributes().screenBrightness;
                        // Converts to the 16-step scale. For example, screenBrightness 0.5 gives
                        // round(16 * 0.5) = 8, and a negative value with a system setting of 128
                        // gives round(16 * 128 / 255) = 8.
                        startBrightness = Math.round(maxBrightnessLevel * (brightness >= 0 ? brightness
                                : Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f));
                    }
                }
            }
        }

        /**
         * Runs on every move of an active gesture and turns gestureDelta into a seek target, a
         * volume level or a brightness level, then updates the overlay.
         */
        public void updateGesture() {
            if (!gesturesEnabled)
                return;
            if (gestureDirection == STR_DIR_SEEK_FWD || gestureDirection == STR_DIR_SEEK_BWD) {
                // For clips of 6 s or less, one full surface width spans the whole duration. For
                // example, duration 5000, width 1000 and drag 200 give 1000 ms.
                if (mediaPlayer.getDuration() <= 6000)
                    seekDistance = (float) (mediaPlayer.getDuration() * gestureDelta) / (float) surfaceWidth;
                else {
                    // For longer videos, a drag that began in the top half covers 120 s per
                    // surface width and one in the bottom half covers 60 s. For example, a width
                    // of 1080 and a drag of 540 give 60000 ms from the top half or 30000 ms from
                    // the bottom half.
                    if (touchDownY <= surfaceHeight / 2)
                        seekDistance = 120000f * gestureDelta / (float) surfaceWidth;
                    else if (touchDownY > surfaceHeight / 2)
                        seekDistance = 60000f * gestureDelta / (float) surfaceWidth;
                }
                if (gestureDirection == STR_DIR_SEEK_BWD)
                    seekDistance = seekDistance * -1;
                seekTargetPosition = seekStartPosition + seekDistance;
                // Clamps the target to 0..duration. For example, start 10000 and distance -30000
                // give target 0, and the recomputed distance is -10000.
                if (seekTargetPosition < 0)
                    seekTargetPosition = 0;
                else if (seekTargetPosition > mediaPlayer.getDuration())
                    seekTargetPosition = mediaPlayer.getDuration();
                seekDistance = seekTargetPosition - seekStartPosition;
                overlayText.setText(AppUtils.formatTime((long) seekTargetPosition, false) + " " + "["
                        + (gestureDirection == STR_DIR_SEEK_BWD ? "-" : "+")
                        + AppUtils.formatTime((long) Math.abs(seekDistance), false) + "]");
                // Seeks only every 15th move so the picture follows the drag without issuing a
                // seek per touch event. The final seek happens on ACTION_UP.
                gestureStep++;
                final int seekStepThreshold = 15;
                if (gestureStep >= seekStepThreshold) {
                    seekTo((int) seekTargetPosition);
                    gestureStep = 0;
                }
                // The seek bar follows the drag target rather than the player position, because
                // playback is paused during the drag.
                seekBar.setProgress((int) seekTargetPosition);
                return;
            }
            seekTargetPosition = -1;
            // right half (or no window to dim) controls the volume, left half the brightness
            if ((touchDownX >= surfaceWidth / 2) || (window == null)) {
                // A drag of half the surface height changes the volume by the full range. For
                // example, maxVolume 15, height 1000 and drag 250 give 7.5, which the int cast
                // truncates to 7.
                volumeDelta = (float) maxVolume * gestureDelta / (surfaceHeight / 2f);
                if (gestureDirection == STR_DIR_GEST_VOL_DEC) {
                    volumeDelta = -volumeDelta;
                }
                // Measured from startVolume, because gestureDelta is the total distance since the
                // threshold point and not a per-event step.
                volumeLevel = startVolume
                        + (int) volumeDelta;
                if (volumeLevel < 0)
                    volumeLevel = 0;
                else if (volumeLevel > maxVolume)
                    volumeLevel = maxVolume;
                String levelText = String.valueOf(volumeLevel);
                // The stream volume is applied on every move with flags 0, so the system volume
                // panel does not appear over the player's own overlay.
                if (audioManager != null)
                    audioManager.setStreamVolume(STREAM_VOLUME, volumeLevel, 0);
                gestureStep++;
                final int gestureStepThreshold = 2;
                // Text and icon start updating from the second move. The views are made visible
                // exactly once, at step 2, to keep a single accidental move from flashing the
                // overlay.
                if (gestureStep >= gestureStepThreshold) {
                    overlayText.setText(levelText);
                    // Icon by level: 0 shows mute, 1..7 show the low icon and anything higher
                    // shows the full icon.
                    if (volumeLevel == 0)
                        actionImage.setBackgroundResource(R.drawable.mute);
                    else if (volumeLevel <= 7)
                        actionImage.setBackgroundResource(R.drawable.less_volume);
                    else
                        actionImage.setBackgroundResource(R.drawable.volume);
                    if (gestureStep == 2) {
                        actionLayout.setVisibility(VISIBLE);
                        overlayText.setVisibility(VISIBLE);
                        actionImage.setVisibility(VISIBLE);
                    }
                }
            } else if (touchDownX < surfaceWidth / 2) {
                // Uses the same scaling as volume, with the 16-step brightness range as the
                // maximum.
                brightnessDelta = (((float) maxBrightnessLevel) * gestureDelta) / (((float) surfaceHeight) / 2);
                if (gestureDirection == STR_DIR_GEST_VOL_DEC) {
                    brightnessDelta = -brightnessDelta;
                }
                brightnessLevel = startBrightness + (int) brightnessDelta;
                // The floor of 1 keeps the window from going fully dark. The label shows level
                // minus 1, so it reads 0..15.
                final int brightnessMin = 1;
                if (brightnessLevel < brightnessMin)
                    brightnessLevel = brightnessMin;
                else if (brightnessLevel > maxBrightnessLevel)
                    brightnessLevel = maxBrightnessLevel;
                String levelText = String.valueOf(brightnessLevel - 1);
                gestureStep++;
                final int gestureStepThreshold = 2;
                if (gestureStep >= gestureStepThreshold) {
                    overlayText.setText(levelText);
                    if (brightnessLevel <= 7)
                        actionImage.setBackgroundResource(R.drawable.brightness_less);
                    else
                        actionImage.setBackgroundResource(R.drawable.brightness_high);
                    if (gestureStep == 2) {
                        actionLayout.setVisibility(VISIBLE);
                        overlayText.setVisibility(VISIBLE);
                        actionImage.setVisibility(VISIBLE);
                    }
                    // Window brightness is level/16, so level 1 gives 0.0625 and level 16 gives
                    // 1.0. It is written only from the second move onward.
                    WindowManager.LayoutParams param = window.getAttributes();
                    param.screenBrightness = (float) brightnessLevel / 16f;
                    window.setAttributes(param);
                }
            }
        }

        /**
         * Feeds every event to the scale detector first, then handles it by action. Each path ends
         * by applying zoomMatrix to the texture, and true is returned so the overlay consumes the
         * whole sequence.
         */
        @Override
        public boolean onTouch(View view, MotionEvent me) {
            scaleDetector.onTouchEvent(me);
            // Indexes 2 and 5 of a Matrix value array are its x and y translation, which the pan
            // clamping below needs.
            zoomMatrix.getValues(matrixValues);
            float matrixX = matrixValues[2];
            float matrixY = matrixValues[5];
            PointF matrixPoint = new PointF(me.getX(), me.getY());
            switch (me.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The touch-down time feeds the tap test on ACTION_UP, and gestureMode is
                    // reset so the next move can pick a new gesture.
                    lastTouchTime = System.currentTimeMillis();
                    touchDownX = me.getX();
                    touchDownY = me.getY();
                    gestureMode = NONE;
                    lastTouchPoint.set(touchDownX, touchDownY);
                    downTouchPoint.set(lastTouchPoint);
                    touchState = ONE_FINGER_DOWN;
                    break;
                case MotionEvent.ACTION_UP:
                    touchState = NONE;
                    // A release within 150 ms with no gesture and no zoom counts as a tap. It
                    // toggles the controls and moves the align switch to the half that was
                    // touched.
                    if (gestureMode == NONE && !zoomed) {
                        long tapDelay = System.currentTimeMillis() - lastTouchTime;
                        final long twoTapTime = 150;
                        if (tapDelay < twoTapTime) {
                            handleTap();
                            if (touchDownX < surfaceWidth / 2)
                                touchOnLeftHalf = true;
                            else
                                touchOnLeftHalf = false;
                            updateSideLayout();
                            textureView.setTransform(zoomMatrix);
                            textureView.invalidate();
                            return true;
                        }
                    }
                    // A release with no drag while zoomed reports the zoom and locks rotation, so
                    // the zoomed frame is not refitted by a rotation.
                    if (gestureMode == NONE && zoomed) {
                        callback.onZoomChanged(VideoPlayer.this, true);
                        screenLocked = true;
                        callback.onRotationLockChanged(VideoPlayer.this, true);
                        rotateButton.setImageResource(R.drawable.ic_rot_lock);
                        rotateView.setImageResource(R.drawable.ic_rot_lock);
                    } else if (gestureMode > NONE) {
                        // After a vertical drag, the level reached becomes the base for the next
                        // drag on that side.
                        if (touchDownX < surfaceWidth / 2 && window != null && !horizontalSeek) {
                            startBrightness = (int) (window.getAttributes().screenBrightness
                                    * 16f);
                            startBrightness = brightnessLevel;
                        } else if (touchDownX >= surfaceWidth / 2 && window != null && !horizontalSeek)
                            startVolume = volumeLevel;
                        // Only a horizontal drag leaves a target of zero or more, because vertical
                        // ones reset it to -1. The final seek is done here, and playback resumes
                        // only if it was running when the drag began.
                        if (seekTargetPosition >= 0 && gesturesEnabled) {
                            seekTo((int) seekTargetPosition);
                            if (wasPlayingBeforeSeek)
                                mediaPlayer.start();
                        }
                        // After a gesture on a paused video the controls come back, so the play
                        // button is reachable.
                        if (!isPlaying()) {
                            showControls();
                        }
                        actionLayout.setVisibility(GONE);
                        overlayText.setVisibility(GONE);
                        actionImage.setVisibility(GONE);
                    }
                    break;
                // Lifting one of two fingers hides the zoom percentage label.
                case MotionEvent.ACTION_POINTER_UP:
                    actionLayout.setVisibility(GONE);
                    overlayText.setVisibility(GONE);
                    break;
                // A second finger hides the controls, restarts the step count that onScale uses to
                // reveal its label, and marks two fingers down so that moves are left to the scale
                // detector.
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastTouchPoint.set(me.getX(), me.getY());
                    downTouchPoint.set(lastTouchPoint);
                    if (areControlsVisible()) {
                        hideControls();
                    }
                    gestureStep = 0;
                    touchState = TWO_FINGERS_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once two fingers have moved, zoomed stays true, so later one-finger moves
                    // pan instead of seeking.
                    if (touchState == TWO_FINGERS_DOWN || zoomed) {
                        zoomed = true;
                        // The current on-screen size of the video, used here to decide which axes
                        // may scroll and in onScale for the pan limits.
                        scaledWidth = Math.round(fittedWidth * zoomScale);
                        scaledHeight = Math.round(fittedHeight * zoomScale);
                        // Panning happens only with one finger; moves with two fingers are left to
                        // the scale detector.
                        if (touchState != TWO_FINGERS_DOWN) {
                            float dx = matrixPoint.x - lastTouchPoint.x;
                            float dy = matrixPoint.y - lastTouchPoint.y;
                            boolean scrollX, scrollY;
                            scrollY = false;
                            scrollX = false;
                            // only clamp when the zoomed video overflows the view
                            if ((scaledWidth >= getWidth()) || (scaledHeight >= getHeight())) {
                                scrollY = true;
                                if (scaledWidth < getWidth()) {
                                    dx = 0;
                                } else {
                                    if (scaledHeight < getHeight()) {
                                        dy = 0;
                                    }
                                    scrollX = true;
                                }
                            }
                            // Keeps the translation between -panLimit and 0 so no edge of the
                            // zoomed video moves inside the view. For example, panLimitY 400,
                            // matrixY -350 and dy -100 give -450, so dy becomes -50.
                            if (scrollY) {
                                if (dy + matrixY > 0)
                                    dy = -matrixY;
                                else if (dy + matrixY < -panLimitY)
                                    dy = -(panLimitY + matrixY);
                            }
                            if (scrollX) {
                                if (dx + matrixX > 0)
                                    dx = -matrixX;
                                else if (dx + matrixX < -panLimitXRaw)
                                    dx = -(panLimitXRaw + matrixX);
                            }
                            // Keeps the last step. When applyVideoSize runs with matrixOnly set,
                            // it adds this step again.
                            panX = dx;
                            panY = dy;
                            zoomMatrix.postTranslate(dx, dy);
                            lastTouchPoint.set(matrixPoint.x, matrixPoint.y);
                        }
                    } else if (touchState != TWO_FINGERS_DOWN) {
                        float dx, dy;
                        if (gestureMode == NONE) {
                            dx = me.getX() - touchDownX;
                            dy = me.getY() - touchDownY;
                        } else {
                            dx = me.getX() - lastTouchX;
                            dy = me.getY() - lastTouchY;
                        }
                        final int seekThreshold = 100;
                        // The horizontal check runs first, so a diagonal move past 100 px on both
                        // axes becomes a seek. gestureMode reuses the value 1 for horizontal and 2
                        // for vertical mode.
                        if (gestureMode == NONE && (Math.abs(dx) > seekThreshold)) {
                            hideControls();
                            gestureMode = STR_DIR_SEEK_FWD;
                            lastTouchX = me.getX();
                            lastTouchY = me.getY();
                            if (dx > 0) {
                                gestureDirection = STR_DIR_SEEK_FWD;
                            } else {
                                gestureDirection = STR_DIR_SEEK_BWD;
                            }
                            beginGesture();
                        } else if (gestureMode == NONE && (Math.abs(dy) > seekThreshold)) {
                            hideControls();
                            gestureMode = STR_DIR_SEEK_BWD;
                            lastTouchX = me.getX();
                            lastTouchY = me.getY();
                            // Screen y grows downward, so dragging down lowers the level and
                            // dragging up raises it.
                            if (dy > 0) {
                                gestureDirection = STR_DIR_GEST_VOL_DEC;
                            } else {
                                gestureDirection = STR_DIR_GEST_VOL_INC;
                            }
                            beginGesture();
                        }
                        // Direction and size are recomputed on each move, so dragging back past
                        // the start point reverses the seek or level change within the same
                        // gesture.
                        switch (gestureMode) {
                            case STR_DIR_SEEK_FWD:
                                if (dx > 0) {
                                    gestureDirection = STR_DIR_SEEK_FWD;
                                    gestureDelta = dx;
                                } else {
                                    gestureDirection = STR_DIR_SEEK_BWD;
                                    gestureDelta = 0 - dx;
                                }
                                updateGesture();
                                break;
                            case STR_DIR_SEEK_BWD:
                                if (dy > 0) {
                                    gestureDirection = STR_DIR_GEST_VOL_DEC;
                                    gestureDelta = dy;
                                } else {
                                    gestureDirection = STR_DIR_GEST_VOL_INC;
                                    gestureDelta = 0 - dy;
                                }
                                updateGesture();
                                break;
                        }
                    }
                    break;
            }
            textureView.setTransform(zoomMatrix);
            textureView.invalidate();
            return true;
        }

        /**
         * Pinch handler. It keeps zoomScale within minZoom..maxZoom and scales zoomMatrix, then
         * corrects the translation after zooming out so the video keeps covering the view.
         */
        public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (areControlsVisible())
                    hideControls();
                touchState = TWO_FINGERS_DOWN;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies zoomScale by this event's factor and, at a bound, shrinks the factor
                // to what reaches the bound. For example, zoomScale 4.5 times 1.2 gives 5.4, which
                // is clamped to 5, and the factor becomes 5 / 4.5 ≈ 1.11.
                float scale = detector.getScaleFactor();
                float originalScale = zoomScale;
                zoomScale *= scale;
                if (zoomScale > maxZoom) {
                    zoomScale = maxZoom;
                    scale = maxZoom / originalScale;
                } else if (zoomScale < minZoom) {
                    zoomScale = minZoom;
                    scale = minZoom / originalScale;
                }
                // Shows the zoom as a percentage of the range. zoomScale 3 gives round(200) / 4,
                // which the float division prints as "50.0 %".
                overlayText.setText(Math.round(100 * ((zoomScale - 1)) / (maxZoom - 1)) + " %");
                gestureStep++;
                // The label appears on the first scale event after ACTION_POINTER_DOWN reset
                // gestureStep.
                final int gestureStepThreshold = 1;
                if (gestureStep == gestureStepThreshold) {
                    actionLayout.setVisibility(VISIBLE);
                    overlayText.setVisibility(VISIBLE);
                }
                // The pan limits come from scaledWidth and scaledHeight as last set by the move
                // branch of onTouch, not from this event's scale.
                panLimitXRaw = scaledWidth - getWidth();
                panLimitY = scaledHeight - getHeight();
                // While either scaled dimension still fits inside the view, zoom is centred on the
                // view; once both overflow, it follows the fingers' focus point.
                if ((fittedWidth * zoomScale <= getWidth()) || (fittedHeight * zoomScale <= getHeight())) {
                    zoomMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
                    // On zoom-out, an edge pulled inside the view is pushed back. Here only one
                    // axis is corrected: y when the width fits, x otherwise.
                    if (scale < 1f) {
                        zoomMatrix.getValues(matrixValues);
                        float matrixX = matrixValues[2];
                        float matrixY = matrixValues[5];
                        if (Math.round(fittedWidth * zoomScale) < getWidth()) {
                            if (matrixY < -panLimitY) {
                                panX = 0;
                                panY = -(panLimitY + matrixY);
                            } else if (matrixY > 0) {
                                panX = 0;
                                panY = -matrixY;
                            }
                        } else {
                            if (matrixX < -panLimitXRaw) {
                                panX = -(panLimitXRaw + matrixX);
                                panY = 0;
                            } else if (matrixX > 0) {
                                panX = -matrixX;
                                panY = 0;
                            }
                        }
                        zoomMatrix.postTranslate(panX, panY);
                    }
                } else {
                    zoomMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                    if (scale < 1f) {
                        zoomMatrix.getValues(matrixValues);
                        float matrixX = matrixValues[2];
                        float matrixY = matrixValues[5];
                        // X is checked first and then Y. When both are out of range, the Y
                        // correction replaces the X one before translating.
                        if (matrixX < -panLimitXRaw) {
                            panX = -(panLimitXRaw + matrixX);
                            panY = 0;
                        } else if (matrixX > 0) {
                            panX = -matrixX;
                            panY = 0;
                        }
                        if (matrixY < -panLimitY) {
                            panX = 0;
                            panY = -(panLimitY + matrixY);
                        } else if (matrixY > 0) {
                            panX = 0;
                            panY = -matrixY;
                        }
                        zoomMatrix.postTranslate(panX, panY);
                    }
                }
                return true;
            }
        }
    }

    public SeekBar seekBar;
    public TextView positionText;
    public TextView durationText;
    public TextView overlayText;
    public ProgressBar bottomProgressBar;
    public SpinKitView loadingView;
    /**
     * init installs an EmptyVideoPlayerListener, so the unguarded calls to the callback work until
     * setCallback replaces it.
     */
    public VideoPlayerListener callback;
    public Context context;
    public ImageView aspectRatioView;
    public ImageView playPauseButton;
    public ImageView nextButton;
    public ImageView videoFloatView;
    public ImageView audioOnlyView;
    public ImageView rotateView;
    public ImageView repeatViewTop;
    public ImageView prevButton;
    public ImageView moreVideosButton;
    public ImageView actionImage;
    public ImageView nightModeToggle;
    public ImageButton aspectRatioButton;
    public ImageButton floatButton;
    public ImageButton audioOnlyButton;
    public ImageButton rotateButton;
    public ImageButton repeatButton;
    public ImageButton nightModeButton;
    public ImageButton alignSwitch;
    public TextView titleText;
    public String title;
    /**
     * Texture size from the surface callbacks. It scales the drag gestures, decides left/right
     * halves and is the frame that applyVideoSize fits the video into.
     */
    public int surfaceWidth, surfaceHeight;
    /**
     * touchOverlay is a full-size FrameLayout added below containerView, so the buttons receive
     * their clicks and the rest of the area receives gestures.
     */
    public View containerView, touchOverlay, topBar;
    public View seekControls;
    public View portraitControls;
    public View progressLayout;
    public View nightView;
    public LinearLayout actionLayout;
    public LinearLayout sideControlsLeft;
    public LinearLayout screenRotLayout;
    public LinearLayout moreVideosLayout;
    public LinearLayout switchLayout;
    public AudioManager audioManager;
    public boolean surfaceAvailable;
    /**
     * Shared by seek bar dragging and horizontal seek gestures. Each of them sets it when it
     * starts and reads it on release to decide whether to resume.
     */
    public boolean wasPlayingBeforeSeek;
    /**
     * Set in onPrepared and cleared by release and reset. prepareSource checks it so a prepared
     * player is not set up again, and progressUpdater stops polling without it.
     */
    public boolean prepared;
    public Uri sourceUri;
    /**
     * Request headers passed to setDataSource whatever the scheme of the URI.
     */
    public Map<String, String> headers;
    /**
     * Created in onFinishInflate and, if missing, again by play. release and onDetachedFromWindow
     * set it to null, which stops progressUpdater from posting itself again.
     */
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public Toolbar toolbar;
    public RecyclerView videoListView;
    public PlayerProgressListener progressListener;
    public int subtitleColor;
    public int subtitleSize;
    public CaptionsView captionsView;
    /**
     * Given by setWindow. Brightness drags need it; without it, the whole surface controls volume.
     */
    public Window window;
    public float seekStartPosition;
    /**
     * gestureDirection values. gestureMode reuses the first two to mean horizontal and vertical
     * mode.
     */
    private static final int STR_DIR_SEEK_FWD = 1;
    private static final int STR_DIR_SEEK_BWD = 2;
    private static final int STR_DIR_GEST_VOL_DEC = 3;
    private static final int STR_DIR_GEST_VOL_INC = 4;
    private static final int STREAM_VOLUME = AudioManager.STREAM_MUSIC;
    public float brightnessDelta;
    public int brightnessLevel;
    public int startBrightness;
    /**
     * Brightness runs in 16 steps, and updateGesture writes level/16 to the window.
     */
    public int maxBrightnessLevel = 16;
    public int startVolume;
    public int maxVolume;
    public int volumeLevel;
    public float volumeDelta;
    /**
     * Stays NONE until a drag passes the threshold. ACTION_UP uses it to tell taps from gestures.
     */
    public int gestureMode;
    private static final int NONE = 0;
    /**
     * Counts move or scale events since the gesture began. It throttles seeks and delays showing
     * the overlay.
     */
    public int gestureStep;
    /**
     * 1 is the fitted size. onScale multiplies it, and applyVideoSize resets it to 1.
     */
    public float zoomScale = 1f;
    /**
     * The transform given to the TextureView: the fit scale and centring from applyVideoSize,
     * followed by any pinch scaling and pan steps.
     */
    public Matrix zoomMatrix = new Matrix();
    public float touchDownX, touchDownY;
    public float lastTouchX, lastTouchY;
    public PointF downTouchPoint = new PointF();
    /**
     * Margins that centre the fitted video inside the surface.
     */
    public int offsetX = 0, offsetY = 0;
    /**
     * On-screen video size at zoom 1, computed by applyVideoSize.
     */
    public float fittedWidth, fittedHeight;
    public float scaledWidth, scaledHeight;
    public float panX, panY;
    /**
     * How far the zoomed video may be translated to the left or up, that is, the scaled size minus
     * the view size.
     */
    public float panLimitXRaw, panLimitY;
    /**
     * Size reported to onViewportChanged. Portrait videos get 60% of the fitted size.
     */
    public float viewportWidth, viewportHeight;
    private static final int ONE_FINGER_DOWN = 1;
    private static final int TWO_FINGERS_DOWN = 2;
    public int touchState = 0;
    public float[] matrixValues;
    public long lastTouchTime = 0;
    public float maxZoom = 5f, minZoom = 1f;

    /**
     * Checks for a null seekBar because onDetachedFromWindow clears it. onFinishInflate disables
     * the controls and onPrepared enables them, and a disabled state dims the position text to
     * 40%.
     */
    private void setControlsEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
            positionText.setEnabled(enabled);
            positionText.setAlpha(enabled ? 1f : 0.4f);
            touchOverlay.setEnabled(enabled);
        }
    }

    public VideoPlayer(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Reads the VideoPlayer XML attributes into the fields that onFinishInflate later uses to
     * build the views, then installs the empty listener.
     */
    public final void init(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.BLACK);
        this.context = context;
        if (attrs != null) {
            // Attributes are read from R.styleable.VideoPlayer. An exception is
            // printed and the remaining attributes keep their defaults; recycle runs either way.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoPlayer, 0, 0);
            try {
                String uriSource = a.getString(R.styleable.VideoPlayer_source);
                // A missing or blank source leaves sourceUri null, so nothing is prepared until
                // setSource is called.
                if (uriSource != null && !uriSource.trim().isEmpty())
                    sourceUri = Uri.parse(uriSource);
                String titleValue = a.getString(R.styleable.VideoPlayer_title);
                if (titleValue != null && !titleValue.trim().isEmpty())
                    title = titleValue;
                loadingStyleId = a.getInt(R.styleable.VideoPlayer_loadingStyle, 0);
                hideDelayMs = a.getInteger(R.styleable.VideoPlayer_hideControlsDuration, hideDelayMs);
                hideControlsOnPlay = a.getBoolean(R.styleable.VideoPlayer_hideControlsOnPlay, false);
                autoPlay = a.getBoolean(R.styleable.VideoPlayer_autoPlay, true);
                looping = a.getBoolean(R.styleable.VideoPlayer_loop, false);
                showTotalDuration = a.getBoolean(R.styleable.VideoPlayer_showTotalDuration, true);
                showBottomProgress = a.getBoolean(R.styleable.VideoPlayer_showBottomProgressBar, false);
                gesturesEnabled = a.getBoolean(R.styleable.VideoPlayer_swipeGesturesEnabled, false);
                showToolbar = a.getBoolean(R.styleable.VideoPlayer_showToolbar, true);
                controlsDisabled = a.getBoolean(R.styleable.VideoPlayer_disableControls, false);
                subtitleSize = a.getDimensionPixelSize(R.styleable.VideoPlayer_captionSize, getResources().getDimensionPixelSize(R.dimen.subtitle_size));
                subtitleColor = a.getColor(R.styleable.VideoPlayer_captionColor, ContextCompat.getColor(context, R.color.subtitle_color));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        } else {
            // Without attributes, only the caption size and colour are read from resources; every
            // other field keeps its initializer.
            subtitleSize = getResources().getDimensionPixelSize(R.dimen.subtitle_size);
            subtitleColor = ContextCompat.getColor(context, R.color.subtitle_color);
        }
        callback = new EmptyVideoPlayerListener();
    }

    public void setShowSkipButtons(boolean value) {
        showSkipButtons = value;
    }

    /**
     * Maps 0..10 to the spinner sprites of the SpinKit library, and any other value to
     * ThreeBounce. loadingView must already exist, so it can only be called after onFinishInflate
     * has found it.
     */
    public void setLoadingStyle(int style) {
        Sprite loadingStyle;
        switch (style) {
            case 0:
                loadingStyle = new DoubleBounce();
                break;
            case 1:
                loadingStyle = new RotatingPlane();
                break;
            case 2:
                loadingStyle = new Wave();
                break;
            case 3:
                loadingStyle = new WanderingCubes();
                break;
            case 4:
                loadingStyle = new Pulse();
                break;
            case 5:
                loadingStyle = new ChasingDots();
                break;
            case 6:
                loadingStyle = new ThreeBounce();
                break;
            case 7:
                loadingStyle = new Circle();
                break;
            case 8:
                loadingStyle = new CubeGrid();
                break;
            case 9:
                loadingStyle = new FadingCircle();
                break;
            case 10:
                loadingStyle = new RotatingCircle();
                break;
            default:
                loadingStyle = new ThreeBounce();
                break;
        }
        loadingView.setIndeterminateDrawable(loadingStyle);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Read only by onPrepared and only when autoPlay is on, so it must be set before preparation
     * finishes.
     */
    public void setInitialPosition(int initialPositionMillis) {
        initialPositionValue = initialPositionMillis;
    }

    public void setHideControlsOnPlay(boolean hide) {
        hideControlsOnPlay = hide;
    }

    public void setHideControlsDuration(int milliseconds) {
        hideDelayMs = milliseconds;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setBottomProgressBarVisibility(boolean visible) {
        showBottomProgress =
                visible;
        if (visible) {
            bottomProgressBar.setVisibility(VISIBLE);
        } else {
            bottomProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Hides every control and removes the touch listener, so neither taps nor gestures reach the
     * player afterwards.
     */
    public void disableControls() {
        controlsDisabled = true;
        seekControls.setVisibility(GONE);
        hideOverlayButtons();
        topBar.setVisibility(GONE);
        touchOverlay.setOnTouchListener(null);
        touchOverlay.setClickable(false);
    }

    /**
     * Each call creates a new TouchGestureListener, and with it a new scale detector.
     */
    public void enableTouchControls() {
        controlsDisabled = false;
        touchOverlay.setClickable(true);
        touchOverlay.setOnTouchListener(new TouchGestureListener());
    }

    /**
     * Also turns gestures on, so giving the player a window enables swipe seek, volume and
     * brightness.
     */
    public void setWindow(Window window) {
        gesturesEnabled = true;
        this.window = window;
    }

    /**
     * With true, matrixOnly makes applyVideoSize keep the zoom and add the last pan step again;
     * with false, it refits the video and resets the zoom. The media player must exist.
     */
    public void setZoomed(boolean zoomedIn) {
        zoomed = zoomedIn;
        matrixOnly = zoomedIn;
        applyVideoSize(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    public void setCaptionLoadListener(CaptionsView.CaptionsLoadListener subsViewLoadListener) {
        captionsView.setCaptionsViewLoadListener(subsViewLoadListener);
    }

    public int getHideControlsDuration() {
        return hideDelayMs;
    }

    /**
     * Removing the pending hide first means repeated calls restart the delay instead of stacking
     * several hides.
     */
    public void scheduleHideControls() {
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, hideDelayMs);
        }
    }

    /**
     * Does nothing while disabled, already hidden, detached or while the seek bar thumb is held.
     * The seek controls fade out and slide down by their own height, and the captions box slides
     * down the same distance, so both leave together.
     */
    public void hideControls() {
        if (!controlsDisabled && areControlsVisible() && seekBar != null && !seeking) {
            callback.onControlsVisibilityChanged(VideoPlayer.this, false);
            seekBar.setEnabled(false);
            hideAllControls();
            // Cancelling and resetting alpha and translation keeps a half-finished show animation
            // from leaving the bar midway.
            seekControls.animate().cancel();
            seekControls.setAlpha(1f);
            seekControls.setTranslationY(0f);
            seekControls.setVisibility(VISIBLE);
            seekControls.animate().alpha(0f).translationY(seekControls.getHeight())
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (seekControls != null) {
                                seekControls.setVisibility(GONE);
                            }
                        }
                    }).start();
            // The captions view sits inside the inflated subtitle box, which is what gets
            // animated.
            View subsBox = (View) captionsView.getParent();
            subsBox.animate().cancel();
            subsBox.animate().translationY(seekControls.getHeight())
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The translation is reset at the end, because the box's layout is
                            // anchored above the controls area.
                            subsBox.setTranslationY(0);
                        }
                    }).start();
            // The thin bottom progress bar fades in as the seek controls fade out.
            if (showBottomProgress) {
                bottomProgressBar.animate().cancel();
                bottomProgressBar.setAlpha(0f);
                bottomProgressBar.animate().alpha(1f).start();
            }
            if (topBar.getVisibility() == VISIBLE) {
                topBar.animate().cancel();
                topBar.setAlpha(1f);
                topBar.setVisibility(VISIBLE);
                // HideViewOnAnimationEnd is given this player as the listener for the end of the
                // top bar fade.
                topBar.animate().alpha(0f).setInterpolator(new DecelerateInterpolator())
                        .setListener(new HideViewOnAnimationEnd(VideoPlayer.this))
                        .start();
            }
        }
    }

    public void hideOverlayButtons() {
        playPauseButton.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        prevButton.setVisibility(GONE);
    }

    public void hideAllControls() {
        hideOverlayButtons();
        sideControlsLeft.setVisibility(GONE);
        screenRotLayout.setVisibility(GONE);
        switchLayout.setVisibility(GONE);
        portraitControls.setVisibility(GONE);
    }

    /**
     * Returns -1 after release, when the player is null.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) return -1;
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mediaPlayer == null) return -1;
        return mediaPlayer.getDuration();
    }

    /**
     * Uses an alpha threshold of 0.5, so during a fade the reported state flips halfway through
     * the animation. It is false whenever controls are disabled.
     */
    public boolean areControlsVisible() {
        return !controlsDisabled && seekControls != null && seekControls.getAlpha() > 0.5f;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Also cancels the pending auto-hide and the progress polling, so the controls stay up and the
     * bars stop while paused.
     */
    public void pause() {
        if (mediaPlayer == null && !isPlaying()) return;
        playPauseButton.setImageResource(R.drawable.ic_play);
        mediaPlayer.pause();
        callback.onPlayerPaused(VideoPlayer.this);
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Runs only with a surface, a source and no finished preparation. It attaches the surface,
     * sets the data source with headers and starts asynchronous preparation, and the result
     * arrives in onPrepared or onError. An IOException goes to the callback, or is rethrown
     * unchecked if the callback is null.
     */
    public final void prepareSource() {
        if (surfaceAvailable && !prepared && sourceUri != null) {
            try {
                hideControls();
                if (callback != null) callback.onPreparing(VideoPlayer.this);
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
                if ("http".equals(sourceUri.getScheme()) || "https".equals(sourceUri.getScheme())) {
                    if (mediaPlayer != null) mediaPlayer.setDataSource(getContext(), sourceUri, headers);
                } else {
                    if (mediaPlayer != null) mediaPlayer.setDataSource(getContext(), sourceUri, headers);
                }
                if (mediaPlayer != null) mediaPlayer.prepareAsync();
            } catch (IOException e) {
                if (callback != null)
                    callback.onPlayerError(VideoPlayer.this, e);
                else throw new RuntimeException(e);
            }
        }
    }

    /**
     * After this the player is gone: getters return -1, play and seekTo return early, and the
     * handler is set to null so the progress loop ends.
     */
    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable ignored) {
            }
            mediaPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
            handler = null;
        }
    }

    /**
     * Returns the player to its idle state and clears prepared, so setSource can prepare it again.
     */
    public void reset() {
        if (mediaPlayer != null) {
            prepared = false;
            mediaPlayer.reset();
            prepared = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Always notifies the callback, even when it returns early because controls are disabled or
     * already showing. It is the reverse of hideControls: the bar fades in, the captions box
     * starts pushed down by the bar's height and slides up, the bottom bar fades out, and the
     * toolbar fades in when enabled.
     */
    public void showControls() {
        callback.onControlsVisibilityChanged(VideoPlayer.this, true);
        if (controlsDisabled
                || areControlsVisible())
            return;
        if (seekBar == null) return;
        seekBar.setEnabled(true);
        showPortraitLayout();
        seekControls.animate().cancel();
        seekControls.setAlpha(0f);
        seekControls.setVisibility(VISIBLE);
        seekControls.animate().alpha(1f).translationY(0).setListener(null)
                .setInterpolator(new DecelerateInterpolator()).start();
        View subsBox = (View) captionsView.getParent();
        subsBox.animate().cancel();
        subsBox.setTranslationY(seekControls.getHeight());
        subsBox.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        if (showBottomProgress) {
            bottomProgressBar.animate().cancel();
            bottomProgressBar.setAlpha(1f);
            bottomProgressBar.animate().alpha(0f).start();
        }
        if (showToolbar) {
            topBar.setBackgroundResource(R.drawable.topbar_background);
            topBar.animate().cancel();
            topBar.setAlpha(0f);
            topBar.setVisibility(VISIBLE);
            topBar.animate().alpha(1f).setListener(null).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    public void showOverlayButtons() {
        playPauseButton.setVisibility(VISIBLE);
        if (showSkipButtons) {
            if (!nextHidden) nextButton.setVisibility(VISIBLE);
            if (!prevHidden) prevButton.setVisibility(VISIBLE);
        }
    }

    /**
     * The seek bar's maximum is the duration, so the percentage becomes milliseconds. For example,
     * duration 200000 at 25% gives 50000. At 100% the secondary bar is cleared to 0.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) callback.onBufferingUpdate(percent);
        if (seekBar != null)
            if (percent == 100) {
                seekBar.setSecondaryProgress(0);
                bottomProgressBar.setSecondaryProgress(0);
            } else {
                int progressAmount = (int) ((percent / 100f) * seekBar.getMax());
                seekBar.setSecondaryProgress(progressAmount);
                bottomProgressBar.setSecondaryProgress(progressAmount);
            }
    }

    /**
     * Sets up the bar range and time labels from the duration and enables the controls. With
     * autoPlay it starts playback, shows the controls and applies the one-time initial seek;
     * otherwise it starts and pauses at once, leaving the player paused.
     */
    @Override
    @TargetApi(16)
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.setOnVideoSizeChangedListener(this);
        loadingView.setVisibility(INVISIBLE);
        prepared = true;
        if (callback != null) callback.onPlayerPrepared(VideoPlayer.this);
        positionText.setText(AppUtils.formatTime(0, false));
        durationText.setText(AppUtils.formatTime(mp.getDuration(), false));
        seekBar.setProgress(0);
        seekBar.setMax(mp.getDuration());
        setControlsEnabled(true);
        if (autoPlay) {
            if (!controlsDisabled && hideControlsOnPlay) {
                // Uses the handler created in onFinishInflate. The 500 ms delay here is shorter
                // than the one used by the play button.
                handler.postDelayed(hideControlsRunnable, 500);
            }
            play();
            showControls();
            if (initialPositionValue > 0) {
                seekTo(initialPositionValue);
                initialPositionValue = -1;
            }
        } else {
            mediaPlayer.start();
            mediaPlayer.pause();
        }
    }

    /**
     * Stops polling and forces both bars to the end, since the last poll can be up to 100 ms
     * behind. With looping on it starts again, and the callback hears of every completion,
     * including each loop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (handler != null) handler.removeCallbacks(progressUpdater);
        int finalPosition = seekBar.getMax();
        seekBar.setProgress(finalPosition);
        bottomProgressBar.setProgress(finalPosition);
        if (!looping) {
            playPauseButton.setImageResource(R.drawable.ic_play);
            if (!zoomed) showControls();
        } else {
            play();
        }
        if (callback != null) callback.onPlayerCompleted(VideoPlayer.this);
    }

    /**
     * Releases the player and clears the views that the runnables and hideControls check, so
     * pending work stops. Nothing here recreates them.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
        seekBar = null;
        positionText = null;
        durationText = null;
        seekControls = null;
        touchOverlay = null;
        progressLayout = null;
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
            handler = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // This code returns at once and is not reported to the callback.
        if (what == -38) {
            return false;
        }
        // Builds a message from the error code with a readable label for the known MediaPlayer
        // constants. Returning false makes MediaPlayer call onCompletion afterwards.
        String base = "Preparation/playback error (" + what + "): ";
        if (what == MediaPlayer.MEDIA_ERROR_IO) {
            base = base + "I/O error";
        } else if (what == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            base = base + "Malformed";
        } else if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            base = base + "Unsupported";
        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            base = base + "Timed out";
        } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            base = base + "Server died";
        } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            base = base + "Not valid for progressive playback";
        } else {
            base = base + "Unknown error";
        }
        final Exception error = new Exception(base);
        if (callback != null) {
            callback.onPlayerError(VideoPlayer.this, error);
        } else {
            throw new RuntimeException(error);
        }
        return false;
    }

    /**
     * The side buttons and the buttons in the seek controls share view ids, so each pair reaches
     * the same branch here.
     */
    @Override
    public void onClick(View view) {
        // Switches between total and remaining time; progressUpdater shows the change on its next
        // tick.
        if (view.getId() == R.id.duration) {
            scheduleHideControls();
            showTotalDuration = !showTotalDuration;
        } else if (view.getId() == R.id.position) {
        } else if (view.getId() == R.id.more_videos) {
            // The static PlayerState.moreVideosShown flag lets handleTap close the list on the
            // next tap instead of toggling the controls.
            if (moreVideosLayout.getVisibility() == GONE) {
                hideControls();
                PlayerState.moreVideosShown = true;
                moreVideosLayout.setVisibility(VISIBLE);
            } else {
                moreVideosLayout.setVisibility(GONE);
                PlayerState.moreVideosShown = false;
            }
        } else if (view.getId() == R.id.play_pause) {
            scheduleHideControls();
            if (mediaPlayer.isPlaying()) {
                callback.onPauseClicked(VideoPlayer.this, true);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                pause();
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play);
                // Starting from here hides the controls after a fixed 2000 ms rather than
                // hideDelayMs.
                if (hideControlsOnPlay && !controlsDisabled)
                    handler.postDelayed(hideControlsRunnable, 2000);
                play();
            }
        } else if (view.getId() == R.id.play_next) {
            scheduleHideControls();
            // The callback switches the video. Zoom and aspect are reset to mode 0, and the refit
            // uses whatever video size the player reports at this moment.
            callback.onNextClicked(VideoPlayer.this);
            prevButton.setVisibility(VISIBLE);
            prevHidden = false;
            matrixOnly = false;
            aspectMode = 0;
            applyVideoSize(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else if (view.getId() == R.id.play_prev) {
            scheduleHideControls();
            callback.onPreviousClicked(VideoPlayer.this);
            nextButton.setVisibility(VISIBLE);
            nextHidden = false;
            matrixOnly = false;
            aspectMode = 0;
            applyVideoSize(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else if (view.getId() == R.id.repeat) {
            scheduleHideControls();
            looping = !looping;
            // Both repeat icons are updated together; onCompletion reads looping.
            repeatButton.setImageResource(looping ? R.drawable.svg_repeat_on : R.drawable.svg_repeat_off);
            repeatViewTop.setImageResource(looping ? R.drawable.svg_repeat_on : R.drawable.svg_repeat_off);
            Toast.makeText(context, looping ? "Repeat ON" : "Repeat OFF", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.aspect_ratio) {
            scheduleHideControls();
            matrixOnly = false;
            showAspectOverlay = true;
            // Steps through ratio modes 0..4, and the flag makes applyVideoSize show the ratio
            // label for 2 s.
            aspectMode++;
            if (aspectMode == 5) aspectMode = 0;
            applyVideoSize(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else if (view.getId() == R.id.video_float) {
            callback.onFloatingWindowClicked(VideoPlayer.this, true);
        } else if (view.getId() == R.id.audio_only) {
            callback.onAudioOnlyClicked(VideoPlayer.this, true);
        } else if (view.getId() == R.id.screen_rotn) {
            scheduleHideControls();
            matrixOnly = false;
            // Clearing matrixOnly means the next refit, for example after a rotation, resets the
            // zoom.
            screenLocked = !screenLocked;
            if (screenLocked) {
                rotateButton.setImageResource(R.drawable.ic_rot_lock);
                rotateView.setImageResource(R.drawable.ic_rot_lock);
                callback.onRotationLockChanged(VideoPlayer.this, true);
            } else {
                rotateButton.setImageResource(R.drawable.ic_rot_unlock);
                rotateView.setImageResource(R.drawable.ic_rot_unlock);
                callback.onRotationLockChanged(VideoPlayer.this, false);
            }
            Toast.makeText(context, screenLocked ? "AutoRotation OFF" : "AutoRotation ON", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.night_mode_toggler) {
            scheduleHideControls();
            nightMode = !nightMode;
            if (!nightMode) {
                nightModeButton.setImageResource(R.drawable.night_mode_off);
                nightModeToggle.setImageResource(R.drawable.night_mode_off);
                // nightView is an overlay inside the surface layout that is shown while night mode
                // is on.
                nightView.setVisibility(GONE);
            } else {
                nightModeButton.setImageResource(R.drawable.night_mode_on);
                nightModeToggle.setImageResource(R.drawable.night_mode_on);
                nightView.setVisibility(VISIBLE);
            }
            Toast.makeText(context, nightMode ? "Night Mode ON" : "Night Mode OFF", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.align_switch) {
            scheduleHideControls();
            alignRight = !alignRight;
            toggleAlignment();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's drags seek. progressUpdater's own setProgress calls arrive with fromUser
        // false, so they cause no seeks.
        if (fromUser) {
            seekTo(progress);
            overlayText.setText(AppUtils.formatTime(progress, false));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting seeking keeps hideControls from running while the thumb is held, and playback
        // pauses for the drag.
        seeking = true;
        wasPlayingBeforeSeek = isPlaying();
        if (wasPlayingBeforeSeek) mediaPlayer.pause();
        actionLayout.setVisibility(VISIBLE);
        overlayText.setVisibility(VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // Resumes only if the video was playing when the drag began; otherwise the play buttons
        // come back. The auto-hide delay then restarts.
        if (wasPlayingBeforeSeek) mediaPlayer.start();
        else showOverlayButtons();
        actionLayout.setVisibility(GONE);
        overlayText.setVisibility(GONE);
        scheduleHideControls();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int surfaceWidth, int surfaceHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        surfaceAvailable = true;
        // A new Surface wraps each texture. An already prepared player is only pointed at it, and
        // an unprepared one is prepared now, since the surface was the missing condition.
        this.surface = new Surface(surface);
        if (prepared) {
            mediaPlayer.setSurface(this.surface);
        } else
            prepareSource();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceAvailable = false;
        if (this.surface != null) this.surface.release();
        this.surface = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        hideControls();
        // While paused, a muted start and pause follow the new size before the refit, and the
        // volume is set back to 1.
        if (!isPlaying() && prepared) {
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.start();
            mediaPlayer.pause();
            playPauseButton.setImageResource(R.drawable.ic_play);
            mediaPlayer.setVolume(1, 1);
        }
        applyVideoSize(width, height, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The video's own size changed, so the frame is refitted to the current surface.
        applyVideoSize(surfaceWidth, surfaceHeight, width, height);
    }

    /**
     * Reposts itself every 100 ms while a handler exists, and ends quietly once the player is
     * released, unprepared or detached. play starts it, and pause, stop, completion and release
     * remove it.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (handler == null || !prepared || seekBar == null || mediaPlayer == null)
                return;
            long position = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            // Position is capped at the duration so the remaining time cannot turn negative.
            if (position > duration) position = duration;
            positionText.setText(AppUtils.formatTime(position, false));
            if (showTotalDuration)
                durationText.setText(AppUtils.formatTime(duration, false));
            else
                durationText.setText(AppUtils.formatTime(duration - position, true));
            int progressPosition = (int) position;
            int progressDuration = (int) duration;
            seekBar.setProgress(progressPosition);
            // The range is refreshed on every tick, so a duration that changes after preparation
            // is picked up.
            seekBar.setMax(progressDuration);
            bottomProgressBar.setProgress(progressPosition);
            bottomProgressBar.setMax(progressDuration);
            if (progressListener != null) {
                progressListener.onProgressChanged(progressPosition, progressDuration);
            }
            if (handler != null) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * A tap while the video list is open only closes the list. Otherwise it toggles the controls,
     * and showing them also schedules the auto-hide.
     */
    public void handleTap() {
        if (PlayerState.moreVideosShown) {
            moreVideosLayout.setVisibility(GONE);
            PlayerState.moreVideosShown = false;
        } else {
            if (!controlsDisabled) {
                if (areControlsVisible()) {
                    hideControls();
                } else {
                    scheduleHideControls();
                    showControls();
                }
            }
        }
    }

    /**
     * Shows the play buttons. In both branches the portrait controls end up visible and the side
     * columns and align switch end up gone.
     */
    public void showPortraitLayout() {
        showOverlayButtons();
        if (portraitMode) {
            sideControlsLeft.setVisibility(GONE);
            screenRotLayout.setVisibility(GONE);
            switchLayout.setVisibility(GONE);
            portraitControls.setVisibility(VISIBLE);
        } else {
            portraitControls.setVisibility(VISIBLE);
            sideControlsLeft.setVisibility(GONE);
            screenRotLayout.setVisibility(GONE);
            switchLayout.setVisibility(GONE);
        }
    }

    /**
     * Recreates the handler if release or detach cleared it, then starts progress polling.
     */
    public void play() {
        if (mediaPlayer == null) return;
        playPauseButton.setImageResource(R.drawable.ic_pause);
        mediaPlayer.start();
        callback.onPlayerStarted(VideoPlayer.this);
        if (handler == null) handler = new Handler();
        handler.post(progressUpdater);
    }

    /**
     * Passes the position through without clamping and does nothing once the player is released.
     */
    public void seekTo(int pos) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.seekTo(pos);
    }

    /**
     * Throws before preparation, when the player would not accept a volume.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer == null || !prepared) {
            throw new IllegalStateException("You cannot use setVolume(float, float) until the player is prepared.");
        }
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setCallback(VideoPlayerListener callback) {
        this.callback = callback;
    }

    public void setLoop(boolean loop) {
        this.looping = loop;
    }

    public void setSource(Uri uri) {
        this.sourceUri = uri;
        // prepareSource still waits for a surface, so setting a source early is fine.
        if (mediaPlayer != null) prepareSource();
    }

    public void setTitle(String title) {
        // Writes the toolbar text directly. The title field is applied only once, in
        // onFinishInflate.
        this.titleText.setText(title);
    }

    /**
     * Errors from stopping are ignored. The timers and the play icon are reset only while a
     * handler exists.
     */
    public void stop() {
        if (mediaPlayer == null)
            return;
        try {
            mediaPlayer.stop();
        } catch (Throwable ignored) {
        }
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
            handler.removeCallbacks(progressUpdater);
            playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Fits the video into width by height while keeping its aspect, where aspect is height divided
     * by width. It centres the result through zoomMatrix, resets the zoom, clears the rotation
     * lock and reports the new zoom and viewport to the callback.
     */
    public final void applyVideoSize(int width, int height, int videoWidth, int videoHeight) {
        String aspectLabel = "Default";
        double aspect;
        // With matrixOnly set, the fit below is skipped. The last pan step is added again and the
        // current zoom kept. The aspect, next/prev and rotation buttons and setZoomed(false) clear
        // the flag first so the fit runs.
        if (matrixOnly) {
            zoomMatrix.postTranslate(panX, panY);
            textureView.setTransform(zoomMatrix);
            return;
        }
        if (aspectMode == 0) {
            aspect = (double) videoHeight / videoWidth;
        } else if (aspectMode == 1) {
            // The fixed ratios are inverted for tall videos, so mode 1 gives 9/16 ≈ 0.5625 for a
            // wide video and 16/9 for a tall one.
            if (videoHeight > videoWidth) {
                aspect = 16d / 9d;
            } else {
                aspect = 9d / 16d;
            }
            aspectLabel = " 16 : 9 ";
        } else if (aspectMode == 2) {
            if (videoHeight > videoWidth) {
                aspect = 18d / 9d;
            } else {
                aspect = 9d / 18d;
            }
            aspectLabel = " 18 : 9 ";
        } else if (aspectMode == 3) {
            if (videoHeight > videoWidth) {
                aspect = 19d / 9d;
            } else {
                aspect = 9d / 19d;
            }
            aspectLabel = " 19 : 9 ";
        } else if (aspectMode == 4) {
            if (videoHeight > videoWidth) {
                aspect = 5d / 3d;
            } else {
                aspect = 3d / 5d;
            }
            aspectLabel = " 5 : 3 ";
        } else {
            aspect = (double) videoHeight / videoWidth;
            aspectMode = 0;
        }
        if (showAspectOverlay) {
            overlayText.setText(aspectLabel);
            actionLayout.setVisibility(VISIBLE);
            overlayText.setVisibility(VISIBLE);
            handler.removeCallbacks(hideOverlayRunnable);
            handler.postDelayed(hideOverlayRunnable, 2000);
            showAspectOverlay = false;
        }
        // When not zoomed, every refit clears the rotation lock and tells the callback.
        if (screenLocked && !zoomed) {
            callback.onRotationLockChanged(VideoPlayer.this, false);
            screenLocked = false;
            rotateButton.setImageResource(R.drawable.ic_rot_unlock);
            rotateView.setImageResource(R.drawable.ic_rot_unlock);
        }
        double fitHeight = width * aspect;
        int realHeight = (int) fitHeight;
        int frameWidth, frameHeight;
        // If the full-width frame fits vertically it is used; otherwise the full height is used.
        // For example, a 720x1280 video on a 1920x1080 surface has aspect ≈ 1.78, so the frame is
        // 1080 / 1.78 ≈ 607 wide and 1080 high.
        if ((height > realHeight)) {
            frameWidth = width;
            frameHeight = realHeight;
        } else {
            frameWidth = (int) (height / aspect);
            frameHeight = height;
        }

        if (width > height) {
            portraitMode = true;
        } else {
            portraitMode = false;
        }
        // Continuing that example, offsetX is (1920 - 607) / 2 = 656 and offsetY is 0.
        offsetX = (width - frameWidth) / 2;
        offsetY = (height - frameHeight) / 2;
        fittedWidth = frameWidth;
        fittedHeight = frameHeight;
        zoomScale = 1;
        textureView.getTransform(zoomMatrix);
        // The TextureView stretches the video to the full view, so scaling by fitted/surface
        // shrinks it to the fitted size and the translation centres it, 607 / 1920 ≈ 0.32 in the
        // example. The pinch zoom starts again from 1.
        zoomMatrix.setScale(fittedWidth / (float) width, fittedHeight / (float) height);
        zoomMatrix.postTranslate(offsetX, offsetY);
        textureView.setTransform(zoomMatrix);
        callback.onZoomChanged(VideoPlayer.this, false);
        // Wide videos report their fitted size, using the surface height as the width on a wide
        // surface. Tall videos report 60% of it, for example 0.6 * 1080 = 648 wide.
        if (videoWidth > videoHeight) {
            if (width > height) {
                viewportWidth = height;
                viewportHeight = (float) (height * aspect);
            } else {
                viewportWidth = width;
                viewportHeight = (float) fitHeight;
            }
        } else {
            if (width > height) {
                viewportWidth = 0.6f * height;
                viewportHeight = (float) (height * aspect * 0.6f);
            } else {
                viewportWidth = 0.6f * width;
                viewportHeight = (float) (fitHeight * 0.6f);
            }
        }
        callback.onViewportChanged(VideoPlayer.this, viewportWidth, viewportHeight, width, height, videoWidth);
    }

    /**
     * Places the button column on one edge and the rotation column on the other, swaps every
     * button background to its mirrored form to match, then repositions the align switch.
     */
    public void toggleAlignment() {
        RelativeLayout.LayoutParams sideParams = new RelativeLayout
                .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sideParams.addRule(CENTER_VERTICAL);
        RelativeLayout.LayoutParams screenRotParams = new RelativeLayout
                .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        screenRotParams.addRule(CENTER_VERTICAL);
        if (alignRight) {
            sideParams.addRule(ALIGN_PARENT_RIGHT);
            screenRotParams.addRule(ALIGN_PARENT_LEFT);
            aspectRatioButton.setBackgroundResource(R.drawable.svg_rightup_background);
            audioOnlyButton.setBackgroundResource(R.drawable.svg_contrl_back_mirrord);
            floatButton.setBackgroundResource(R.drawable.svg_rightdown_background);
            rotateButton.setBackgroundResource(R.drawable.svg_leftup_background);
            repeatButton.setBackgroundResource(R.drawable.svg_control_back);
            nightModeButton.setBackgroundResource(R.drawable.svg_leftdown_background);
        } else {
            sideParams.addRule(ALIGN_PARENT_LEFT);
            screenRotParams.addRule(ALIGN_PARENT_RIGHT);
            aspectRatioButton.setBackgroundResource(R.drawable.svg_leftup_background);
            audioOnlyButton.setBackgroundResource(R.drawable.svg_control_back);
            floatButton.setBackgroundResource(R.drawable.svg_leftdown_background);
            rotateButton.setBackgroundResource(R.drawable.svg_rightup_background);
            repeatButton.setBackgroundResource(R.drawable.svg_contrl_back_mirrord);
            nightModeButton.setBackgroundResource(R.drawable.svg_rightdown_background);
        }
        sideControlsLeft.setLayoutParams(sideParams);
        screenRotLayout.setLayoutParams(screenRotParams);
        updateSideLayout();
    }

    /**
     * Places the switch next to whichever column sits on the half that was last tapped. A rule
     * value of 0 leaves the opposite rule unset.
     */
    public void updateSideLayout() {
        RelativeLayout.LayoutParams switchParams = new RelativeLayout
                .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchParams.addRule(CENTER_VERTICAL);
        if (touchOnLeftHalf) {
            switchParams.addRule(LEFT_OF, 0);
            if (alignRight) {
                switchParams.addRule(RIGHT_OF, R.id.screen_rot_layout);
            } else {
                switchParams.addRule(RIGHT_OF, R.id.linear_layout);
            }
        } else {
            switchParams.addRule(RIGHT_OF, 0);
            if (alignRight) {
                switchParams.addRule(LEFT_OF, R.id.linear_layout);
            } else {
                switchParams.addRule(LEFT_OF, R.id.screen_rot_layout);
            }
        }
        switchLayout.setLayoutParams(switchParams);
    }

    /**
     * Builds the player and every child view. Views are added in z-order: the surface first, then
     * the progress layer, the touch overlay, the controls container above it so buttons receive
     * clicks, and the captions last. prepareSource at the end does nothing until the surface is
     * available.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setKeepScreenOn(true);
        handler = new Handler();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        // Uses the music stream, the same stream the volume gesture changes.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View surfaceView = inflater.inflate(R.layout.include_surface, this, false);
        addView(surfaceView);
        textureView = (TextureView) surfaceView.findViewById(R.id.textureview);
        textureView.setSurfaceTextureListener(this);
        nightView = surfaceView.findViewById(R.id.night_view);
        progressLayout = inflater.inflate(R.layout.include_progress, this, false);
        loadingView = (SpinKitView) progressLayout.findViewById(R.id.spin_kit);
        bottomProgressBar = (ProgressBar) progressLayout.findViewById(R.id.progressBarBottom);
        final TypedValue typedValue = new TypedValue();
        // The spinner takes the theme's accent colour.
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        loadingView.setColor(typedValue.data);
        setLoadingStyle(loadingStyleId);
        overlayText = (TextView) progressLayout.findViewById(R.id.position_textview);

        overlayText.setShadowLayer(3, 3, 3, Color.BLACK);
        actionImage = (ImageView) progressLayout.findViewById(R.id.action_image);
        actionLayout = (LinearLayout) progressLayout.findViewById(R.id.action_layout);
        addView(progressLayout);
        touchOverlay = new FrameLayout(getContext());
        FrameLayout overlayFrame = (FrameLayout) touchOverlay;
        // The theme's selectable background becomes the overlay's foreground, giving visible touch
        // feedback.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        Drawable drawable;
        try {
            drawable = ta.getDrawable(0);
        } finally {
            ta.recycle();
        }
        overlayFrame.setForeground(drawable);
        addView(touchOverlay, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerView = inflater.inflate(R.layout.container_view,
                this, false);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(containerView, containerParams);
        moreVideosLayout = (LinearLayout)containerView.findViewById(R.id.video_lay);
        videoListView = (RecyclerView) moreVideosLayout.findViewById(R.id.get_all_video);
        videoListView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        // The adapter receives whatever callback is installed at this point, which is the empty
        // listener unless setCallback ran earlier.
        VideoListAdapter listAdapter = new VideoListAdapter(this, VideoState.videoList, callback);
        videoListView.setAdapter(listAdapter);
        videoListView.addOnItemTouchListener(new VideoItemTouchListener(getContext(), videoListView, new PlayerCallback(this, listAdapter)));
        seekControls = containerView.findViewById(R.id.seeek_controls);
        aspectRatioView = (ImageView) seekControls.findViewById(R.id.aspect_ratio);
        aspectRatioView.setOnClickListener(this);
        playPauseButton = (ImageView) seekControls.findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(this);
        nextButton = (ImageView) seekControls.findViewById(R.id.play_next);
        nextButton.setOnClickListener(this);
        prevButton = (ImageView) seekControls.findViewById(R.id.play_prev);
        prevButton.setOnClickListener(this);
        videoFloatView = (ImageView) seekControls.findViewById(R.id.video_float);
        videoFloatView.setOnClickListener(this);
        audioOnlyView = (ImageView) seekControls.findViewById(R.id.audio_only);
        audioOnlyView.setOnClickListener(this);
        rotateView = (ImageView) seekControls.findViewById(R.id.screen_rotn);
        rotateView.setOnClickListener(this);
        repeatViewTop = (ImageView) seekControls.findViewById(R.id.repeat);
        repeatViewTop.setOnClickListener(this);
        nightModeToggle = (ImageView) seekControls.findViewById(R.id.night_mode_toggler);
        nightModeToggle.setOnClickListener(this);
        portraitControls = seekControls.findViewById(R.id.include_portrait);
        topBar = containerView.findViewById(R.id.toolbar);
        toolbar = (Toolbar) topBar.findViewById(R.id.toolbar);
        moreVideosButton = (ImageView) topBar.findViewById(R.id.more_videos);
        moreVideosButton.setOnClickListener(this);
        titleText = (TextView) topBar.findViewById(R.id.toolbar_title);
        titleText.setText(title);
        topBar.setVisibility(showToolbar ? VISIBLE : GONE);
        sideControlsLeft = (LinearLayout)containerView.findViewById(R.id.linear_layout);
        aspectRatioButton = (ImageButton) sideControlsLeft.findViewById(R.id.aspect_ratio);
        aspectRatioButton.setOnClickListener(this);
        floatButton = (ImageButton) sideControlsLeft.findViewById(R.id.video_float);
        floatButton.setOnClickListener(this);
        audioOnlyButton = (ImageButton) sideControlsLeft.findViewById(R.id.audio_only);
        audioOnlyButton.setOnClickListener(this);
        screenRotLayout = (LinearLayout)containerView.findViewById(R.id.screen_rot_layout);
        rotateButton = (ImageButton) screenRotLayout.findViewById(R.id.screen_rotn);
        rotateButton.setOnClickListener(this);
        repeatButton = (ImageButton) screenRotLayout.findViewById(R.id.repeat);
        repeatButton.setOnClickListener(this);
        nightModeButton = (ImageButton) screenRotLayout.findViewById(R.id.night_mode_toggler);
        nightModeButton.setOnClickListener(this);
        switchLayout = (LinearLayout)containerView.findViewById(R.id.switch_layout);
        alignSwitch = (ImageButton) switchLayout.findViewById(R.id.align_switch);
        alignSwitch.setOnClickListener(this);
        View subsBox = inflater.inflate(R.layout.include_subtitle, this, false);
        RelativeLayout.LayoutParams subsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The captions sit above the controls area. alignWithParent drops them to the parent's
        // bottom when that anchor is gone.
        subsParams.addRule(RelativeLayout.ABOVE, R.id.include_relativelayout);
        subsParams.alignWithParent = true;
        captionsView = (CaptionsView) subsBox.findViewById(R.id.subs_box);
        // The captions view is given the same MediaPlayer, and the caption size and colour come
        // from init.
        captionsView.setPlayer(mediaPlayer);
        captionsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
        captionsView.setTextColor(subtitleColor);
        addView(subsBox, subsParams);
        seekBar = (SeekBar) seekControls.findViewById(R.id.seeker);
        seekBar.setOnSeekBarChangeListener(this);
        positionText = (TextView) seekControls.findViewById(R.id.position);
        positionText.setText(AppUtils.formatTime(0, false));
        durationText = (TextView) seekControls.findViewById(R.id.duration);
        durationText.setText(AppUtils.formatTime(0, true));
        durationText.setOnClickListener(this);
        // Installs the gesture listener unless the disableControls attribute was set.
        if (controlsDisabled) disableControls();
        else enableTouchControls();
        setBottomProgressBarVisibility(showBottomProgress);
        // The seek bar stays disabled until onPrepared enables it.
        setControlsEnabled(false);
        prepareSource();
    }
}
