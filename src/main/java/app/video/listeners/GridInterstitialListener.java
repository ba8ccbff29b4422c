/*
 * Facebook Audience Network listener for the video grid. Only onInterstitialDismissed acts: it
 * starts MainActivity with the path, position and list taken from filteredItems at
 * VideoState.currentIndex, then reloads fbInterstitialAd. Errors and other events are ignored.
 */
package app.video.listeners;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.video.state.VideoState;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

public class GridInterstitialListener implements InterstitialAdListener {
    public final VideosGridView grid;

    public GridInterstitialListener(VideosGridView activity) {
        this.grid = activity;
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
        Intent videoPlayer = new Intent(this.grid, MainActivity.class);
        videoPlayer.putExtra("path", this.grid.filteredItems.get(VideoState.currentIndex).get("path"));
        videoPlayer.putExtra("position", VideoState.currentIndex);
        videoPlayer.putExtra("pathList", this.grid.filteredItems);
        this.grid.startActivity(videoPlayer);
        // Reloading the same ad object right after the player starts readies it for the next pick.
        this.grid.fbInterstitialAd.loadAd();
    }
}
