/*
 * Handles a tap on a folder in the VideoFolders list. It records the tapped position, then either
 * shows an interstitial or opens VideosGridView for that folder with request code 200. Only the
 * first entry of Splace_Activity.adSources chooses the network. When an ad is shown, the folder
 * opens later, from FolderAdCloseListener or FolderInterstitialListener, which read the
 * savedPosition written here.
 */
package app.video.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.ads.AdConfig;
import app.util.AppUtils;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideoFolders;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.VideosGridView;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.Splace_Activity;

/**
 * Listener responsible for folder item click behavior.
 */
public class FolderItemClickListener implements AdapterView.OnItemClickListener {

    public final VideoFolders.LoadFoldersTask owner;

    public FolderItemClickListener(VideoFolders.LoadFoldersTask owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both fields are written on the outer VideoFolders before any branch runs, because the ad
        // listeners open the folder from savedPosition after the ad closes.
        owner.outer.foldersLoaded = true;
        owner.outer.savedPosition = position;

        // A null or empty adSources skips ads entirely and opens the folder at once.
        if (Splace_Activity.adSources != null && Splace_Activity.adSources.size() > 0) {
            if (Splace_Activity.adSources.get(0).network.equals("admob")) {
                if (AdConfig.admobEnabled) {
                    // If the AdMob interstitial has not finished loading, the folder opens
                    // directly, and no new load is requested here.
                    if (owner.outer.admobInterstitial.isLoaded()) {
                        owner.outer.admobInterstitial.show();
                    } else {
                        Intent intent = new Intent(owner.outer, VideosGridView.class);
                        intent.putExtra("name", owner.outer.folderList.get(position).get("album_name"));
                        owner.outer.startActivityForResult(intent, 200);
                        AppUtils.slideIn(owner.outer);
                    }
                } else {
                    // Example: adSources starts with "admob", admobEnabled is false, and the user
                    // taps position 2. The album_name of folderList entry 2 is then opened
                    // immediately, with no ad.
                    Intent intent = new Intent(owner.outer, VideosGridView.class);
                    intent.putExtra("name", owner.outer.folderList.get(position).get("album_name"));
                    owner.outer.startActivityForResult(intent, 200);
                    AppUtils.slideIn(owner.outer);
                }
            } else {
                // "fb"; another network has no interstitial, so its folder opens at once.
                if (owner.outer.interstitialAd != null && owner.outer.interstitialAd.isAdLoaded()) {
                    owner.outer.interstitialAd.show();
                } else {
                    Intent intent = new Intent(owner.outer, VideosGridView.class);
                    intent.putExtra("name", owner.outer.folderList.get(position).get("album_name"));
                    owner.outer.startActivityForResult(intent, 200);
                    AppUtils.slideIn(owner.outer);
                }
            }
        } else {
            Intent intent = new Intent(owner.outer, VideosGridView.class);
            intent.putExtra("name", owner.outer.folderList.get(position).get("album_name"));
            owner.outer.startActivityForResult(intent, 200);
            AppUtils.slideIn(owner.outer);
        }
    }
}
