package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity;

public class NavigationEvents {
    // Nothing in the code says what leaving the theme screen should do besides its own navigation.
    public static void onLeaveScreen() {
    }
}
