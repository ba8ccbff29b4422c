package app.media.video.player.core;

/**
 * Player state shared between the player and its video list.
 */
public class PlayerState {
    /**
     * True while the "more videos" list is open, so the next tap closes it.
     */
    public static boolean moreVideosShown;
}
