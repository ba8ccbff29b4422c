/*
 * AdMob listener for the video grid. When the interstitial closes, it starts MainActivity on the
 * chosen video and requests another interstitial.
 */
package app.video.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import app.video.state.VideoState;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

public class GridAdCloseListener extends AdListener {
    public final VideosGridView grid;

    public GridAdCloseListener(VideosGridView activity) {
        this.grid = activity;
    }

    public void onAdClosed() {
        Intent videoPlayer = new Intent(this.grid, MainActivity.class);
        // VideoState.currentIndex must already hold the tapped item's index in filteredItems. An
        // index outside the list throws here.
        videoPlayer.putExtra("path", this.grid.filteredItems.get(VideoState.currentIndex).get("path"));
        videoPlayer.putExtra("position", VideoState.currentIndex);
        // The whole filtered list is sent along with the index, so MainActivity receives the path,
        // its position and the list it belongs to.
        videoPlayer.putExtra("pathList", this.grid.filteredItems);
        this.grid.startActivity(videoPlayer);
        this.grid.loadAdMobInterstitial();
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    public void onAdLoaded() {
    }
}
