/*
 * AdMob listener for the folder list. When the interstitial closes, it opens VideosGridView with
 * request code 200 for the folder the user tapped, then asks VideoFolders for a fresh
 * interstitial.
 */
package app.video.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import app.util.AppUtils;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;

public class FolderAdCloseListener extends AdListener {
    public final VideoFolders folders;

    public FolderAdCloseListener(VideoFolders activity) {
        this.folders = activity;
    }

    public void onAdClosed() {
        Intent intent = new Intent(this.folders, VideosGridView.class);
        // FolderItemClickListener stores savedPosition before it shows the ad. This line reads
        // that folder's album_name as the "name" extra.
        intent.putExtra("name", this.folders.folderList.get(this.folders.savedPosition).get("album_name"));
        this.folders.startActivityForResult(intent, 200);
        AppUtils.slideIn(this.folders);
        // Requesting the next ad here lets a later tap show one.
        this.folders.loadAdmobInterstitial();
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    public void onAdLoaded() {
    }
}
