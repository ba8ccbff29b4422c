package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity;

public class BackPressHelper {
    // Nothing in the code says what Back on the video grid should do besides its own navigation.
    public static void onBack() {
    }
}
