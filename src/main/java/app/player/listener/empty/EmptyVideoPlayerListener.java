package app.player.listener.empty;

import app.player.listener.VideoPlayerListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

/**
 * Implements every callback as a no-op, so a subclass overrides only the events it cares about and
 * the rest are ignored.
 */
public class EmptyVideoPlayerListener implements VideoPlayerListener {

    @Override
    public void onScreenModeChanged(int screenMode) {
        /* nothing */
    }

    @Override
    public void onPlayerPrepared(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onViewportChanged(VideoPlayer videoPlayer, float left, float top, float right, float bottom, float videoAspectRatio) {
        /* nothing */
    }

    @Override
    public void onPlayerProgress(VideoPlayer videoPlayer, int progress) {
        /* nothing */
    }

    @Override
    public void onPlayerError(VideoPlayer videoPlayer, Exception e) {
        /* nothing */
    }

    @Override
    public void onPlaybackStateChanged(VideoPlayer videoPlayer, boolean playWhenReady) {
        /* nothing */
    }

    @Override
    public void onPlayerStarted(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onBufferingChanged(VideoPlayer videoPlayer, boolean isBuffering) {
        /* nothing */
    }

    @Override
    public void onPlayerPaused(VideoPlayer videoPlayer) {
        /* nothing */
    }

    /**
     * The parameter name differs from the interface's, which has no effect in Java.
     */
    @Override
    public void onMuteChanged(VideoPlayer videoPlayer, boolean isMute) {
        /* nothing */
    }

    @Override
    public void onPlayerStopped(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onFullscreenChanged(VideoPlayer videoPlayer, boolean mFullscreen) {
        /* nothing */
    }

    @Override
    public void onPlayerCompleted(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onControlsVisibilityChanged(VideoPlayer videoPlayer, boolean isShowing) {
        /* nothing */
    }

    @Override
    public void onPlayerReleased(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onReadyChanged(VideoPlayer videoPlayer, boolean ready) {
        /* nothing */
    }

    @Override
    public void onPlayerSeeked(VideoPlayer videoPlayer) {
        /* nothing */
    }
}
