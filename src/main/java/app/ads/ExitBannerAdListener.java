package app.ads;

import videoplayer.xxplayer.video.player.xxvideoplayer.localad.AdViewExitActivity;

/**
 * The constructor keeps no reference to the activity, and a failed load is ignored.
 */
public class ExitBannerAdListener extends c.d.b.b.a.b_2 {
    public ExitBannerAdListener(AdViewExitActivity adViewExitActivity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
