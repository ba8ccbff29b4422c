package app.player.listener;

/**
 * Callback carrying the playback position and the duration.
 */
public interface PlayerProgressListener {
    void onProgressChanged(int position, int duration);
}
