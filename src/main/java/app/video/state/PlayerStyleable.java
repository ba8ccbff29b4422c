package app.video.state;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;

/**
 * The VideoPlayer view's attributes, in the index order that VideoPlayer.init reads.
 */
public class PlayerStyleable {
    public static final int[] VideoPlayer = R.styleable.VideoPlayer;
}
