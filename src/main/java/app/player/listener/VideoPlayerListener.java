package app.player.listener;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

/**
 * Callback contract for a video player; every event but the buffering update passes the player
 * that raised it.
 */
public interface VideoPlayerListener {

    void onBufferingUpdate(int percent);

    void onNextClicked(VideoPlayer videoPlayer);

    /**
     * The fitted viewport's size comes with the view's size and the video's width.
     */
    void onViewportChanged(VideoPlayer videoPlayer, float viewportWidth, float viewportHeight, float viewWidth, float viewHeight, float videoWidth);

    void onVideoPicked(VideoPlayer videoPlayer, int index);

    void onPlayerError(VideoPlayer videoPlayer, Exception e);

    void onZoomChanged(VideoPlayer videoPlayer, boolean zoomed);

    void onPlayerPaused(VideoPlayer videoPlayer);

    void onRotationLockChanged(VideoPlayer videoPlayer, boolean locked);

    void onPreviousClicked(VideoPlayer videoPlayer);

    void onPauseClicked(VideoPlayer videoPlayer, boolean wasPlaying);

    void onPlayerStarted(VideoPlayer videoPlayer);

    void onControlsVisibilityChanged(VideoPlayer videoPlayer, boolean isShowing);

    void onPlayerCompleted(VideoPlayer videoPlayer);

    void onAudioOnlyClicked(VideoPlayer videoPlayer, boolean clicked);

    void onPlayerPrepared(VideoPlayer videoPlayer);

    void onFloatingWindowClicked(VideoPlayer videoPlayer, boolean clicked);

    void onPreparing(VideoPlayer videoPlayer);
}
