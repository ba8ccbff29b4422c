/*
 * Implements every VideoPlayerListener callback as a no-op. It can stand in wherever a listener is
 * required but nothing should react, or serve as a base class whose subclasses override only the
 * events they need.
 */
package app.player.listener.empty;

import app.player.listener.VideoPlayerListener;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

public class EmptyVideoPlayerListener implements VideoPlayerListener {

    /**
     * Unlike every other callback here, this one carries only the percent and not the player.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        /* nothing */
    }

    @Override
    public void onNextClicked(VideoPlayer videoPlayer) {
        /* nothing */
    }

    /**
     * All five sizes, including the fitted viewport and the video width, are discarded here.
     */
    @Override
    public void onViewportChanged(VideoPlayer videoPlayer, float viewportWidth, float viewportHeight, float viewWidth, float viewHeight, float videoWidth) {
        /* nothing */
    }

    @Override
    public void onVideoPicked(VideoPlayer videoPlayer, int index) {
        /* nothing */
    }

    /**
     * Errors are swallowed too, so a player using only this listener reports failures to nothing.
     */
    @Override
    public void onPlayerError(VideoPlayer videoPlayer, Exception e) {
        /* nothing */
    }

    @Override
    public void onZoomChanged(VideoPlayer videoPlayer, boolean zoomed) {
        /* nothing */
    }

    @Override
    public void onPlayerPaused(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onRotationLockChanged(VideoPlayer videoPlayer, boolean locked) {
        /* nothing */
    }

    @Override
    public void onPreviousClicked(VideoPlayer videoPlayer) {
        /* nothing */
    }

    /**
     * wasPlaying carries the playing state from before the pause click, and it is ignored here.
     */
    @Override
    public void onPauseClicked(VideoPlayer videoPlayer, boolean wasPlaying) {
        /* nothing */
    }

    @Override
    public void onPlayerStarted(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onControlsVisibilityChanged(VideoPlayer videoPlayer, boolean isShowing) {
        /* nothing */
    }

    @Override
    public void onPlayerCompleted(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onAudioOnlyClicked(VideoPlayer videoPlayer, boolean clicked) {
        /* nothing */
    }

    @Override
    public void onPlayerPrepared(VideoPlayer videoPlayer) {
        /* nothing */
    }

    @Override
    public void onFloatingWindowClicked(VideoPlayer videoPlayer, boolean clicked) {
        /* nothing */
    }

    @Override
    public void onPreparing(VideoPlayer videoPlayer) {
        /* nothing */
    }
}
