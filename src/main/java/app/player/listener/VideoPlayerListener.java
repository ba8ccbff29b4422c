package app.player.listener;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

/**
 * Callback contract for a video player; every event but the screen-mode change passes the player
 * that raised it.
 */
public interface VideoPlayerListener {

    void onScreenModeChanged(int screenMode);

    void onPlayerPrepared(VideoPlayer videoPlayer);

    /**
     * The four edges bound the viewport and come with the video's aspect ratio.
     */
    void onViewportChanged(VideoPlayer videoPlayer, float left, float top, float right, float bottom, float videoAspectRatio);

    void onPlayerProgress(VideoPlayer videoPlayer, int progress);

    void onPlayerError(VideoPlayer videoPlayer, Exception e);

    void onPlaybackStateChanged(VideoPlayer videoPlayer, boolean playWhenReady);

    void onPlayerStarted(VideoPlayer videoPlayer);

    void onBufferingChanged(VideoPlayer videoPlayer, boolean isBuffering);

    void onPlayerPaused(VideoPlayer videoPlayer);

    void onMuteChanged(VideoPlayer videoPlayer, boolean muted);

    void onPlayerStopped(VideoPlayer videoPlayer);

    void onFullscreenChanged(VideoPlayer videoPlayer, boolean mFullscreen);

    void onPlayerCompleted(VideoPlayer videoPlayer);

    void onControlsVisibilityChanged(VideoPlayer videoPlayer, boolean isShowing);

    void onPlayerReleased(VideoPlayer videoPlayer);

    void onReadyChanged(VideoPlayer videoPlayer, boolean ready);

    void onPlayerSeeked(VideoPlayer videoPlayer);
}
