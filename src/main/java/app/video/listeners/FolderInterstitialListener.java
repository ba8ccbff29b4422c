/*
 * Facebook Audience Network counterpart of FolderAdCloseListener. Only onInterstitialDismissed
 * does anything: it opens VideosGridView for the saved folder and reloads the interstitial. Every
 * other callback, including errors, is empty.
 */
package app.video.listeners;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.util.AppUtils;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

public class FolderInterstitialListener implements InterstitialAdListener {
    public final VideoFolders folders;

    public FolderInterstitialListener(VideoFolders activity) {
        this.folders = activity;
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
        Intent intent = new Intent(this.folders, VideosGridView.class);
        intent.putExtra("name", this.folders.folderList.get(this.folders.savedPosition).get("album_name"));
        this.folders.startActivityForResult(intent, 200);
        AppUtils.slideIn(this.folders);
        // Loading into the same interstitialAd object lets FolderItemClickListener's isAdLoaded
        // check pass on a later tap.
        this.folders.interstitialAd.loadAd();
    }
}
