/*
 * Shows the device's video folders in a grid. Once storage permission is held, LoadFoldersTask
 * queries MediaStore on a worker thread for one row per folder, fills and sorts the shared
 * folderList, then hands it to a FolderAdapter on the main thread. The grid's column width comes
 * from screen width, density and the column count from themeHelper. Permission results, activity
 * results with request code 200, and onDestroy start, repeat or stop that task. Separately, ads
 * follow the first configured ad source: an AdMob native template plus interstitial, or a Facebook
 * native banner plus interstitial.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.video.listeners.FolderAdCloseListener;
import app.video.listeners.FolderInterstitialListener;
import app.video.listeners.FolderItemClickListener;
import app.settings.prefs.MapSortComparator;
import app.ads.AdSource;
import app.ads.AdConfig;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.Splace_Activity;

public class VideoFolders extends BaseActivity {
    /**
     * Kept so onDestroy can cancel the most recent load and close its dialog.
     */
    public LoadFoldersTask loadFoldersTask;
    /**
     * Column width in pixels, computed once in onCreate.
     */
    public float columnWidth;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public GridView folderGrid;
    public NativeAdLayout nativeBannerAdLayout;
    public LinearLayout nativeBannerAdView;
    public NativeBannerAd nativeBannerAd;

    public InterstitialAd interstitialAd;
    /**
     * Filled by LoadFoldersTask and read by FolderAdapter, which holds this same list rather than
     * a copy; each load clears it first.
     */
    public final ArrayList<HashMap<String, String>> folderList = new ArrayList<>();
    /**
     * Gates loading in onCreate and reloading in onActivityResult.
     */
    public boolean foldersLoaded = false;
    /**
     * Grid position selected after each load, but only when the list is not empty.
     */
    public int savedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_folders_grid, null, false);

        // DrawerLayout expects its main content as the first child, hence index 0.
        drawerLayout.addView(view, 0);

        navigationView.setCheckedItem(R.id.nav_gallery);

        folderGrid = (GridView) view.findViewById(R.id.galleryFolderGridView);

        // Divides screen width by density (dpi/160) to get dp, splits it by the column count, and
        // converts back to pixels on the next line. Example: 1080 px at 480 dpi is 1080/3 = 360
        // dp; with 3 columns that is 120 dp, times 3 = 360 px.
        columnWidth = getResources().getDisplayMetrics().widthPixels / (getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160.0f) / themeHelper.getColumnNo().intValue();

        columnWidth *= ((float) getApplicationContext().getResources().getDisplayMetrics().densityDpi) / 160.0f;

        folderGrid.setColumnWidth(Math.round(columnWidth));

        // Both storage permissions must be held; request code 1 routes the answer to
        // onRequestPermissionsResult, which starts the load on grant.
        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

        if (!AppUtils.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else if (!foldersLoaded) {
            loadFoldersTask = new LoadFoldersTask();
            loadFoldersTask.execute(new String[0]);
        }


        // Only the first ad source is consulted; a null or empty list, or a network other than
        // "admob" or "fb", loads no ads.
        ArrayList<AdSource> adSources = Splace_Activity.adSources;

        if (adSources != null && adSources.size()>0){

            if (adSources.get(0).network.equals("admob")){

                // The native ad is requested before and independently of the interstitial; its own
                // exceptions are caught inside loadAdmobNativeAd.
                loadAdmobNativeAd();

                try {

                    // Built with the application context; any exception from setup or loading is
                    // caught and dropped, leaving no interstitial loaded.
                    admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                    admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    admobInterstitial.setAdListener(new FolderAdCloseListener(this));

                    loadAdmobInterstitial();

                } catch (Exception e) {

                }


            }
            else if (adSources.get(0).network.equals("fb")){


                loadFacebookBannerAd();

                // The interstitial uses fbInterstitialId from the same first ad source; only the
                // listener and load calls sit in the try below.
                interstitialAd = new InterstitialAd(this, Splace_Activity.adSources.get(0).fbInterstitialId);

                // Set a listener to get notified on changes or when the user interact with the ad.

                try {
                    interstitialAd.setAdListener(new FolderInterstitialListener(this));
                    // Load a new interstitial.
                    interstitialAd.loadAd();
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Binds each folder map to a grid cell, showing its "album_name" and "date" entries; since the
     * list is held by reference, it reflects later changes to folderList.
     */
    public class FolderAdapter extends BaseAdapter {
        public final Activity activity;
        public final ArrayList<HashMap<String, String>> folders;

        public FolderAdapter(Activity activity, ArrayList<HashMap<String, String>> folders) {
            this.activity = activity;
            this.folders = folders;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the folder map, so callers needing the data must
            // index the list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View rowView;
            ViewHolder viewHolder;
            // A row is inflated and its views cached in a ViewHolder tag only when no recycled
            // view is supplied; otherwise the cached holder is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                rowView = LayoutInflater.from(activity).inflate(R.layout.video_folders_row, viewGroup, false);
                viewHolder.thumbnail = (ImageView) rowView.findViewById(R.id.galleryImage);
                viewHolder.countView = (TextView) rowView.findViewById(R.id.gallery_count);
                viewHolder.titleView = (TextView) rowView.findViewById(R.id.gallery_title);
                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each child view's id is overwritten with the row position on every bind, so after
            // the first bind the layout ids no longer identify these views.
            viewHolder.thumbnail.setId(position);
            viewHolder.countView.setId(position);
            viewHolder.titleView.setId(position);

            // Any exception while setting text is swallowed, and a recycled row then keeps the
            // text from its previous position.
            try {
                viewHolder.titleView.setText(folders.get(position).get("album_name"));
                viewHolder.countView.setText(folders.get(position).get("date"));

            } catch (Exception e) {
            }
            return rowView;
        }

        /**
         * Caches the three child views so findViewById runs once per inflated row.
         */
        public class ViewHolder {
            public ImageView thumbnail;
            public TextView countView;
            public TextView titleView;
        }
    }

    /**
     * Runs one folder scan. onPreExecute clears folderList and shows a blocking dialog on the main
     * thread, doInBackground fills and sorts the list on a worker thread, and onPostExecute
     * attaches a new adapter and closes the dialog.
     */
    public class LoadFoldersTask extends AsyncTask {
        public final VideoFolders outer = VideoFolders.this;
        /**
         * Read by onDestroy so it can be dismissed if the activity goes away mid-load.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

                // Clearing on the main thread before the worker starts keeps a reload from
                // appending to the previous results.
                folderList.clear();
                progressDialog = new ProgressDialog(VideoFolders.this);

            // Not cancelable, so the user cannot dismiss it before the load finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();

            if (progressDialog.getWindow() != null) {
                // Transparent window background so only the custom progressbar layout shows.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setContentView(R.layout.progressbar);

        }

        @Override
        public void onPostExecute(Object result) {
            // A fresh adapter over the same folderList is attached on every load.
            folderGrid.setAdapter(new FolderAdapter(VideoFolders.this, folderList));
            // setSelection is skipped when no folders were found.
            if (folderList.size() >= 1) {
                folderGrid.setSelection(savedPosition);
            }
            folderGrid.setOnItemClickListener(new FolderItemClickListener(this));
            progressDialog.dismiss();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // One row per video folder, via a GROUP BY smuggled into the selection.
            Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "date_modified"}, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
            try {
                // A null cursor skips the loop and leaves the list empty; the finally block closes
                // the cursor even if a column lookup throws.
                while (query != null && query.moveToNext()) {
                    String path = query.getString(query.getColumnIndexOrThrow("_data"));
                    String bucketName = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                    String dateModified = query.getString(query.getColumnIndexOrThrow("date_modified"));

                    // Each folder becomes one map built by AppUtils.newItem from its bucket name,
                    // a file path, the modified date and a count text for that bucket.
                    folderList.add(AppUtils.newItem(bucketName, path, dateModified, AppUtils.videoCountText(getApplicationContext(), bucketName), null));
                }
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            // Sorted on the worker thread before onPostExecute hands the list to the grid; the
            // returned empty string is not used by onPostExecute.
            Collections.sort(folderList, new MapSortComparator("timestamp", "dsc"));
            return "";
        }
    }


    /**
     * Renders a loaded Facebook native banner: inflates the layout into
     * native_banner_ad_container, puts the ad options view into the choices container, copies the
     * ad's text into the inflated views, and registers the title and call-to-action button with
     * the icon view.
     */
    public final void populateNativeBannerAd(NativeBannerAd nativeBannerAd) {

        // Detaches the ad from previously registered views before it is bound again below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(VideoFolders.this);
        // Inflate the Ad view.
        nativeBannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerAdLayout, false);
        nativeBannerAdLayout.addView(nativeBannerAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(VideoFolders.this, nativeBannerAd, nativeBannerAdLayout);
        // Emptying the container first keeps repeated calls from stacking options views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeBannerAdView,
                nativeAdIconView,
                clickableViews);

    }

    /**
     * Requests one AdMob native ad, but only when AdConfig.admobEnabled. On load, the
     * card_admobsmallnative card is made visible and the template is bound with a default
     * NativeTemplateStyle. Any exception is caught and dropped, leaving the card as the layout
     * defines it.
     */
    public void loadAdmobNativeAd(){

        try {
            if (AdConfig.admobEnabled) {
                // Build the AdMob native ad loader and request an ad.
                MobileAds.initialize(this, AdConfig.admobAppId);
                String adUnitId = AdConfig.admobNativeId;

                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        findViewById(R.id.card_admobsmallnative).setVisibility(View.VISIBLE);

                        NativeTemplateStyle styles = new NativeTemplateStyle();

                        TemplateView template = findViewById(R.id.admobsmallnative);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);


                    }
                };

                AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(listener).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs a non-empty Splace_Activity.adSources, which onCreate checks before calling. It
     * creates the banner, sets the listener and starts the load; of the listener's callbacks, only
     * onAdLoaded does anything.
     */
    public void loadFacebookBannerAd(){

        nativeBannerAd = new NativeBannerAd(this, Splace_Activity.adSources.get(0).fbNativeBannerId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores a load callback for any ad other than the one now held in
                // nativeBannerAd, for example after a later call replaced the field.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                populateNativeBannerAd(nativeBannerAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeBannerAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeBannerAd.loadAd();



    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run after admobInterstitial has been created, as onCreate does; each call builds a new
     * request.
     */
    public final void loadAdmobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        admobInterstitial.loadAd(builder.build());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. A grant starts a load. A denial with rationale shows a
        // non-cancelable dialog whose button asks again for READ_EXTERNAL_STORAGE alone, with the
        // same code, so the answer returns here. Otherwise a toast points to settings.
        switch (requestCode) {
            case 1:
                // Only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFoldersTask = new LoadFoldersTask();
                    loadFoldersTask.execute(new String[0]);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                    builder.setTitle("Storage permission");
                    builder.setMessage("This permission is needed to play videos");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(VideoFolders.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // getButton returns null until the dialog is shown, so the text size is set
                    // after show().
                    Button positiveButton = dialog
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    return;
                } else {
                    Toast.makeText(getBaseContext(), "Permission not granted. Kindly grant permission from settings.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 is handled. Missing permissions are requested again. With
        // permissions held and foldersLoaded true, a set "ColumnChange" flag triggers recreate so
        // onCreate recomputes the column width; otherwise the folders are reloaded.
        if (requestCode == 200) {
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!AppUtils.hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else if (foldersLoaded) {
                if (themeHelper.prefs.getBoolean("ColumnChange", false)) {
                    // The flag is cleared before recreate so a later result does not recreate
                    // again.
                    themeHelper.prefs.edit().putBoolean("ColumnChange", Boolean.FALSE).apply();
                    recreate();
                } else {
                    loadFoldersTask = new LoadFoldersTask();
                    loadFoldersTask.execute(new String[0]);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // A load still running closes its dialog here and is not delivered to this closed screen.
        if (loadFoldersTask != null) {
            // cancel(false) lets a running doInBackground finish its query; AsyncTask then calls
            // onCancelled instead of onPostExecute.
            loadFoldersTask.cancel(false);
            // The dialog is null if onPreExecute never ran; dismissing it avoids leaking its
            // window past the destroyed activity.
            if (loadFoldersTask.progressDialog != null) loadFoldersTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
