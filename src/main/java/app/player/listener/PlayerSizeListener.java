package app.player.listener;

/**
 * Callback carrying a new width and height.
 */
public interface PlayerSizeListener {
    void onSizeChanged(int width, int height);
}
