/*
 * Shows the videos of one media folder as a grid, with search, a two-to-four column choice, a
 * show/hide toggle for name and size, and a long-press multi-select for deleting or sharing files.
 * LoadVideosTask queries MediaStore off the main thread and fills allItems and filteredItems;
 * onPostExecute then builds a VideoGridAdapter over filteredItems. Building that adapter also sets
 * displayedItems and empties selectedItems. A search rebuilds filteredItems from allItems and
 * swaps in a new adapter. Tapping a tile either shows an interstitial ad, picked by the first
 * entry of Splace_Activity.adSources, or starts MainActivity with the list and position. Deletion
 * runs in a fixed order: confirm, then ask the media store to delete, then finish the action mode,
 * then show a timed progress dialog, then drop the items from both lists.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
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

import app.ads.AdConfig;
import app.settings.prefs.MapSortComparator;
import app.settings.prefs.PrefKeys;
import app.settings.prefs.ThemePreferences;
import app.video.listeners.GridAdCloseListener;
import app.video.listeners.GridInterstitialListener;
import app.video.state.VideoState;
import app.util.AppUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.Splace_Activity;

/**
 * The callback, the loader task, the adapter and the click listeners share this activity's public
 * fields rather than holding their own copies. Reassigning one list field therefore changes what
 * every other part of the screen sees.
 */
public class VideosGridView extends AppCompatActivity {
    /**
     * Every qualifying video found by the loader, sorted newest first. Each search filters this
     * list, so clearing the query brings back all entries.
     */
    public ArrayList<HashMap<String, String>> allItems = new ArrayList<HashMap<String, String>>();
    public GridView gridView;
    public VideoGridAdapter gridAdapter;
    public String folderName = "";

    /**
     * The list the grid currently shows. Tap positions, toggleSelection and the player extras all
     * index into it, so it must stay in step with the adapter built over it.
     */
    public ArrayList<HashMap<String, String>> filteredItems = new ArrayList<HashMap<String,String>>();
    public MenuItem deleteMenuItem;
    public Menu actionMenu;
    /**
     * True between the first long-press and the end of the action mode. While it is true, a tap
     * toggles selection instead of opening the player.
     */
    public boolean inSelectionMode = false;
    /**
     * Replaced with an empty list whenever a VideoGridAdapter is built, so typing in the search
     * box drops any current selection.
     */
    public ArrayList<HashMap<String, String>> selectedItems;
    /**
     * Set by the adapter constructor and read by getCount and getView. toggleSelection and
     * removeSelectedItems point it back at filteredItems.
     */
    public ArrayList<HashMap<String, String>> displayedItems;
    public Runnable progressRunnable;
    public Activity activity;
    /**
     * Created on the main thread, so showDeletingProgress's runnable runs on the UI thread and can
     * update the dialog directly.
     */
    public final Handler handler = new Handler();
    public ActionMode actionMode;
    /**
     * Drives the contextual bar that the first long-press starts. Its two buttons share one exit
     * path, onDestroyActionMode, which reads deleteCancelled to choose between clearing the
     * selection and running the delete progress.
     */
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            // The inflated menu is stored in actionMenu because showDeleteItem and hideDeleteItem
            // look up the delete entry there on every long-press.
            inflater.inflate(R.menu.menu_multi_select, menu);
            actionMenu = menu;
            return true;
        }

        // Returning false tells the framework the menu was not changed. Visibility of the delete
        // item is instead set directly by the long-press handler.
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideosGridView.this);
                    // Picks singular or plural wording. For example, three selected items give "Do
                    // you want to delete these 3 items?".
                    if (selectedItems.size() == 1) {
                        builder.setMessage("Do you want to delete this item?");
                    } else {
                        builder.setMessage("Do you want to delete these " + selectedItems.size() + " items?");
                    }
                    builder.setCancelable(true);

                    // Cancelling leaves deleteCancelled true, so finishing the action mode only
                    // clears the selection and the lists stay untouched.
                    DialogInterface.OnClickListener dialogDeleteCancel = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            deleteCancelled = true;
                            actionMode.finish();

                        }
                    };
                    builder.setNegativeButton("NO", dialogDeleteCancel);

                    DialogInterface.OnClickListener dialogDeleteConfirm = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Each selected path that still exists on disk is handed to the media
                            // scanner. The completion callback receives that file's content Uri
                            // and deletes it through the content resolver, so these deletions
                            // finish asynchronously, after this dialog has closed. Paths that no
                            // longer exist are skipped.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                File file = new File(String.valueOf(selectedItems.get(i).get("path")));
                                if (file.exists()) {
                                    try {

                                        // Any exception from starting a scan is printed and the
                                        // loop moves on to the next file, so one failure does not
                                        // stop the rest.
                                        MediaScannerConnection.scanFile(VideosGridView.this.getApplicationContext(), new String[] {file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                                getApplicationContext().getContentResolver().delete(uri, null, null);

                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Must be set before actionMode.finish(), because finish calls
                            // onDestroyActionMode at once and that method reads this flag to start
                            // showDeletingProgress.
                            deleteCancelled = false;
                            dialog.dismiss();
                            actionMode.finish();
                        }
                    };
                    builder.setPositiveButton("YES", dialogDeleteConfirm);
                    Dialog deleteDialog = builder.create();
                    // The dialog window may be absent, hence the check. When present, a dim of
                    // 0.80 darkens the screen behind the dialog more heavily than usual.
                    if (deleteDialog.getWindow() != null) {
                        deleteDialog.getWindow().setDimAmount(0.80f);
                    }
                    deleteDialog.show();

                    return true;
                case R.id.action_share:
                    ArrayList<Uri> shareUris = new ArrayList<>();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        for (int i = 0; i <selectedItems.size(); i++) {

                            android.net.Uri contentUri = Uri.fromFile(new File(String.valueOf(selectedItems.get(i).get("path"))));
                            shareUris.add(contentUri);
                        }
                    } else {


                        for (int i = 0; i < selectedItems.size(); i++) {
                            File file = new File(String.valueOf(selectedItems.get(i).get("path")));
                            Uri photoURI = FileProvider.getUriForFile(VideosGridView.this, "videoplayer.xxplayer.video.player.xxvideoplayer.provider", file);
                            shareUris.add(photoURI);
                        }
                    }
                    Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    sendIntent.setType("video/*");
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                    // Sharing is treated like a cancel, so the action mode ends with the selection
                    // cleared and no items removed from the lists.
                    deleteCancelled = true;
                    actionMode.finish();
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Cleared so that the next long-press outside selection mode starts a fresh action
            // mode.
            actionMode = null;
            // The default true value means an ordinary exit, such as the back key or deselecting
            // the last item, only resets the selection and redraws the grid.
            if (deleteCancelled) {
                inSelectionMode = false;

                selectedItems = new ArrayList<HashMap<String, String>>();
                VideosGridView.this.gridAdapter.notifyDataSetChanged();
            } else {
                showDeletingProgress();
            }
        }
    };
    /**
     * Only the YES button of the delete dialog sets this to false, and removeSelectedItems sets it
     * back to true once the lists are updated.
     */
    public boolean deleteCancelled = true;
    /** The grid lists only videos over this size in bytes; the folder rows count by it too. */
    public static final long MIN_VIDEO_BYTES = 20480;
    /**
     * Kept so that onMenuOpened can relabel the hide/show item each time the overflow menu opens.
     */
    public Menu optionsMenu;
    /**
     * Read from preferences once in onCreate. Changing it goes through recreate, so rows inflated
     * with the old value never stay on screen.
     */
    public boolean hideInfo;
    public TextView folderNameView;
    public ImageView backButton;
    public ThemePreferences settings;
    /**
     * Stays null unless the first ad source is "fb". The tap handler null-checks it before use.
     */
    public InterstitialAd fbInterstitialAd;
    /**
     * Assigned only in the "admob" branch, and only when the constructor does not throw.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * The row inflated into nativeAdLayout when the native banner loads; inflateNativeAd fills in
     * its ad fields.
     */
    public LinearLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the views inflated
        // below already use it.
        settings = new ThemePreferences(this);
        settings.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_grid);

        // The first entry of adSources alone decides the ad network. With no entries, no ads are
        // set up and taps open the player directly.
        if (Splace_Activity.adSources != null && Splace_Activity.adSources.size() > 0) {
            // In the admob branch, the native ad is requested first; the interstitial is then
            // created, given its listener, and loaded. Any exception in the interstitial set-up is
            // swallowed, which leaves adMobInterstitial possibly unset.
            if (Splace_Activity.adSources.get(0).network.equals("admob")) {
                loadAdMobNative();
                try {
                    // Built with the application context; the close listener gets this activity.
                    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                    adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
                    adMobInterstitial.setAdListener(new GridAdCloseListener(this));
                    loadAdMobInterstitial();
                } catch (Exception e) {
                }
            } else if (Splace_Activity.adSources.get(0).network.equals("fb")) {
                loadFacebookNativeBanner();
                // This constructor runs outside the try, so any exception it throws is not
                // swallowed. Only setting the listener and loading are guarded.
                fbInterstitialAd = new InterstitialAd(this, Splace_Activity.adSources.get(0).fbInterstitialId);
                try {
                    fbInterstitialAd.setAdListener(new GridInterstitialListener(this));
                    fbInterstitialAd.loadAd();
                } catch (Exception e) {
                }
            }
        }

        Intent i = getIntent();
        // The "name" extra is the MediaStore bucket display name the loader filters on. If the
        // extra is missing, folderName becomes null, and String.valueOf turns it into the text
        // "null" in the query.
        folderName = i.getStringExtra("name");
        // Also stored in a static field of PrefKeys, so it persists beyond this screen.
        PrefKeys.defaultPrefsName = folderName;
        backButton = (ImageView) findViewById(R.id.back1);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        folderNameView = (TextView) findViewById(R.id.folder_name);
        folderNameView.setText(folderName);


        setTitle(folderName);


        // Read before the loader starts, so the adapter knows from its first row whether to hide
        // the name and size views.
        hideInfo = settings.prefs.getBoolean("HideInfo", false);

        gridView = (GridView) findViewById(R.id.galleryGridView);
        // The stored column count decides the grid width; saveColumnCount writes it and a recreate
        // brings the new value here.
        int numColumns = settings.getColumnNo();
        gridView.setNumColumns(numColumns);
        // gridAdapter stays null until onPostExecute runs on the UI thread with the loaded lists.
        new LoadVideosTask().execute();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hide_show_video_info_menu, menu);
        optionsMenu = menu;
        // Hides the menu entry for the current column count, so the menu offers only real changes.
        // For example, with 3 columns only the two- and four-column entries appear.
        MenuItem column2 = optionsMenu.findItem(R.id.two_column);
        if (settings.getColumnNo() == 2) {
            column2.setVisible(false);
        }
        MenuItem column3 = optionsMenu.findItem(R.id.three_column);
        if (settings.getColumnNo() == 3) {
            column3.setVisible(false);
        }
        MenuItem column4 = optionsMenu.findItem(R.id.four_column);
        if (settings.getColumnNo() == 4) {
            column4.setVisible(false);
        }
        // Wiring the search manager's searchable info for this component lets the SearchView
        // submit searches to the activity. The query text listener below does the actual
        // filtering.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // search_src_text is the id of the SearchView's internal text field. Looking it up is the
        // only way here to restyle the typed text and the hint.
        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.parseColor("#F80000"));
        textView.setHintTextColor(Color.parseColor("#50000000"));
        textView.setHint("Enter video name here");
        searchView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public synchronized boolean onQueryTextChange(String newText) {

                // Filters the full allItems list on every keystroke, so deleting characters widens
                // the result again. The result is sorted newest first, the same order the loader
                // uses.
                ArrayList<HashMap<String, String>> filteredItems = filterVideos(allItems, newText);
                Collections.sort(filteredItems, new MapSortComparator("timestamp", "dsc"));
                VideosGridView.this.filteredItems = filteredItems;
                // A new adapter is built instead of updating the old one. Its constructor points
                // displayedItems at the new list and empties selectedItems.
                gridAdapter = new VideoGridAdapter(VideosGridView.this, filteredItems);
                gridView.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
                return true;
            }
        });
        return true;
    }


    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Runs every time the action-bar menu opens. It reads the stored flag, not the hideInfo
        // field, so the label matches what was last saved.
        if (featureId == AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR && menu != null) {

            MenuItem menuItem = optionsMenu.findItem(R.id.hide_show_info);
            if (settings.prefs.getBoolean("HideInfo", false)) {
                menuItem.setTitle("Show video info");
            } else {
                menuItem.setTitle("Hide video info");
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.hide_show_info:
                // Saved before recreating, because the new instance reads HideInfo from
                // preferences in onCreate and then inflates its rows with the new setting.
                hideInfo = !hideInfo;
                settings.prefs.edit().putBoolean("HideInfo", hideInfo).apply();

                // Recreating rebuilds the activity and reruns the loader; this is how the new
                // setting reaches views that are already inflated.
                VideosGridView.this.recreate();
                break;
            case R.id.two_column:
                // Stores the count and change flag; the recreated activity reads the count in
                // onCreate and passes it to setNumColumns.
                saveColumnCount(2);
                VideosGridView.this.recreate();
                break;
            case R.id.three_column:
                saveColumnCount(3);
                VideosGridView.this.recreate();
                break;
            case R.id.four_column:
                saveColumnCount(4);

                VideosGridView.this.recreate();
                break;
        }
        // Returns true for every item, including ids not handled by this switch.
        return true;
    }

    @Override
    public void onBackPressed() {
        BackPressHelper.onBack();
        // Reports RESULT_OK to the caller and closes this screen. overridePendingTransition comes
        // after finish, so the exit uses the custom animations.
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.exit_animation_start,R.anim.exit_animation_end);
    }

    /**
     * Only doInBackground runs off the main thread. onPreExecute and onPostExecute run on the UI
     * thread, so the adapter is created and attached there.
     */
    public class LoadVideosTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... args) {
            Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.SIZE,
            };
            // Filters rows by exact bucket display name and requests no sort order; sorting
            // happens after all rows are read.
            Cursor cursor = VideosGridView.this.getContentResolver().query(contentUri, projection,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{String.valueOf(folderName)},
                    null);

            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));

                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                // A row missing its path, date or size is skipped entirely rather than shown with
                // blanks.
                if (size == null || path == null || date == null) continue;
                try {
                    // The size test is strict, so a 20480-byte file is left out and a 20481-byte
                    // file is kept. If the size text cannot be parsed, the exception path below
                    // adds the item anyway.
                    if ((Long.parseLong(size) > MIN_VIDEO_BYTES)) {
                        // The two lists get separate maps built from the same values. Because
                        // HashMap equality compares contents, removeSelectedItems can still remove
                        // a selected entry from allItems.
                        filteredItems.add(AppUtils.newItem(null, path, date, null, size));
                        allItems.add(AppUtils.newItem(null, path, date, null, size));
                    }
                } catch (Exception e) {
                    filteredItems.add(AppUtils.newItem(null, path, date, null, size));
                    allItems.add(AppUtils.newItem(null, path, date, null, size));
                }
            }

            // Closed once the loop ends; the loop exits cleanly when the query returned null.
            if (cursor != null) {
                cursor.close();
            }

            // Both lists are sorted descending by the "timestamp" key, so the unfiltered grid and
            // each search result list newest first.
            Collections.sort(filteredItems, new MapSortComparator("timestamp", "dsc"));
            Collections.sort(allItems, new MapSortComparator("timestamp", "dsc"));
            return "";
        }

        @Override
        public void onPostExecute(String args) {
            // Replaces any earlier adapter. This also resets selectedItems and points
            // displayedItems at filteredItems.
            gridAdapter = new VideoGridAdapter(VideosGridView.this, filteredItems);
            gridView.setAdapter(gridAdapter);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only filteredItems is emptied before loading. allItems is not, which is fine because
            // onCreate runs this task once per activity instance.
            filteredItems.clear();
        }
    }

    /**
     * Stores the list it is given and resets the selection in the outer activity fields instead of
     * in its own fields, so the callbacks and toggleSelection see the same state.
     */
    public class VideoGridAdapter extends BaseAdapter {

        public VideoGridAdapter(Activity activity, ArrayList<HashMap<String, String>> displayedItems) {
            VideosGridView.this.activity = activity;
            VideosGridView.this.displayedItems = displayedItems;
            VideosGridView.this.selectedItems = new ArrayList<HashMap<String, String>>();
        }

        @Override
        public int getCount() {
            return VideosGridView.this.displayedItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row's map. Callers here read rows from
            // displayedItems or filteredItems directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered. A recycled view carries
            // its ViewHolder as its tag, so findViewById runs once per row view.
            ViewHolder vh = null;
            View v = convertView;
            LayoutInflater inflater;

            if (v == null) {
                vh = new ViewHolder();
                inflater = LayoutInflater.from(VideosGridView.this.activity);
                v = inflater.inflate(R.layout.videos_grid_row, parent, false);
                vh.itemContainer = (LinearLayout) v.findViewById(R.id.view_place);
                vh.selectedOverlay = (RelativeLayout) v.findViewById(R.id.selected_view);
                vh.thumbnail = (ImageView) v.findViewById(R.id.galleryImage);
                vh.videoIcon = (ImageView) v.findViewById(R.id.video_icon);
                vh.titleText = (TextView) v.findViewById(R.id.tittle);
                vh.sizeText = (TextView) v.findViewById(R.id.size);
                // Applied only at inflation time. That is enough because hideInfo changes only
                // through recreate, which discards every recycled row.
                if (hideInfo){
                    vh.sizeText.setVisibility(View.GONE);
                    vh.titleText.setVisibility(View.GONE);
                }

                v.setTag(vh);
            } else {
                vh = (ViewHolder) v.getTag();
            }


            // Gives the thumbnail view the position as its id, so each visible row's image has a
            // different id.
            vh.thumbnail.setId(position);
            // The selection overlay appears only for selected rows in selection mode; every other
            // case hides it. The video icon is hidden in all branches.
            if (inSelectionMode && VideosGridView.this.selectedItems.contains(displayedItems.get(position))) {
                vh.videoIcon.setVisibility(View.GONE);
                vh.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                if (inSelectionMode) {
                    vh.selectedOverlay.setVisibility(View.GONE);
                    vh.videoIcon.setVisibility(View.GONE);
                } else {
                    vh.selectedOverlay.setVisibility(View.GONE);
                    vh.videoIcon.setVisibility(View.GONE);
                }
            }
            // Picks the largest unit whose value is strictly above 1, with one decimal place. For
            // example, 1,572,864 bytes gives 1536 KB and 1.5 MB, shown as "1.5 MB". Exactly 1024
            // bytes gives 1.0 KB, which is not above 1, so it shows "1024.0 Bytes".
            if (!hideInfo) {
                vh.titleText.setText(new File(displayedItems.get(position).get("path")).getName());
                double size = Long.parseLong(displayedItems.get(position).get("size"));
                double sizeKB = size / 1024;
                double sizeMB = sizeKB / 1024;
                double sizeGB = sizeMB / 1024;
                double sizeTB = sizeGB / 1024;
                DecimalFormat df = new DecimalFormat("0.0");
                if (sizeTB > 1) {
                    vh.sizeText.setText(df.format(sizeTB).concat(" TB"));
                } else if (sizeGB > 1) {
                    vh.sizeText.setText(df.format(sizeGB).concat(" GB"));
                } else if (sizeMB > 1) {
                    vh.sizeText.setText(df.format(sizeMB).concat(" MB"));
                } else if (sizeKB > 1) {
                    vh.sizeText.setText(df.format(sizeKB).concat(" KB"));
                } else {
                    vh.sizeText.setText(df.format(size).concat(" Bytes"));
                }

            }


            // Glide loads the image for the video file into the thumbnail. Any exception while
            // starting the load is ignored, so the row just keeps whatever the image view held
            // before.
            try {
                // Load the video file's thumbnail into the image view
                File file = new File(displayedItems.get(position).get("path"));
                Glide.with(activity).asDrawable().load(file).into(vh.thumbnail);
            } catch (Exception e) {
            }


            // A long-press also selects the pressed row. The first long-press enters selection
            // mode, vibrates for 100 ms, and starts the action mode, which sets actionMenu before
            // the delete item is shown or hidden below. Later long-presses only toggle the row.
            vh.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {

                    if (!VideosGridView.this.inSelectionMode) {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        if (v != null) {
                            v.vibrate(100);
                        }
                        VideosGridView.this.inSelectionMode = true;


                        // Start the CAB using the ActionMode.Callback defined above
                        if (VideosGridView.this.actionMode == null) {
                            VideosGridView.this.actionMode = VideosGridView.this.startActionMode(VideosGridView.this.actionModeCallback);
                        }

                    }
                    VideosGridView.this.gridAdapter.notifyDataSetChanged();

                    // Delete stays available only when the pressed row's path contains
                    // "/storage/emulated/". Other paths, such as removable storage, can only be
                    // shared. The check uses the most recently long-pressed row.
                    if (VideosGridView.this.displayedItems.get(position).get("path").contains("/storage/emulated/")) {
                        VideosGridView.this.showDeleteItem();
                    } else {
                        VideosGridView.this.hideDeleteItem();
                    }

                    // Runs after the action mode exists, because toggleSelection does nothing
                    // while actionMode is null.
                    VideosGridView.this.toggleSelection(position);
                    return true;
                }
            });

            // Listeners are reattached on every bind so that each callback captures the row's
            // current position.
            vh.itemContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // In selection mode a tap toggles the row and redraws the grid instead of
                    // opening the player.
                    if (inSelectionMode) {
                        toggleSelection(position);
                        VideosGridView.this.gridAdapter.notifyDataSetChanged();
                    } else {
                        // Publishes the current list and index to VideoState before any ad shows,
                        // so the player has them however it is reached.
                        VideoState.isZoomed = false;
                        VideoState.videoList = filteredItems;
                        VideoState.currentIndex = position;

                        // When an interstitial is loaded, this handler only shows the ad and does
                        // not start MainActivity; what follows depends on the listener set in
                        // onCreate. In every other case MainActivity starts at once with the path,
                        // position and full filteredItems list.
                        if (Splace_Activity.adSources != null && Splace_Activity.adSources.size() > 0) {
                            if (Splace_Activity.adSources.get(0).network.equals("admob")) {
                                if (AdConfig.admobEnabled) {
                                    // If adMobInterstitial was never created, because its set-up
                                    // threw in onCreate, this call fails.
                                    if (adMobInterstitial.isLoaded()) {
                                        adMobInterstitial.show();
                                    } else {

                                        Intent myIntent = new Intent(VideosGridView.this, MainActivity.class);
                                        myIntent.putExtra("path", filteredItems.get(position).get("path"));
                                        myIntent.putExtra("position", position);
                                        myIntent.putExtra("pathList", filteredItems);
                                        startActivity(myIntent);
                                    }
                                } else {
                                    Intent myIntent = new Intent(VideosGridView.this, MainActivity.class);
                                    myIntent.putExtra("path", filteredItems.get(position).get("path"));
                                    myIntent.putExtra("position", position);
                                    myIntent.putExtra("pathList", filteredItems);
                                    startActivity(myIntent);
                                }
                            } else {
                                // "fb"; another network has no interstitial, so the player opens
                                // at once.
                                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                                    fbInterstitialAd.show();
                                } else {
                                    Intent myIntent = new Intent(VideosGridView.this, MainActivity.class);
                                    myIntent.putExtra("path", filteredItems.get(position).get("path"));
                                    myIntent.putExtra("position", position);
                                    myIntent.putExtra("pathList", filteredItems);
                                    startActivity(myIntent);
                                }
                            }
                        } else {
                            Intent myIntent = new Intent(VideosGridView.this, MainActivity.class);
                            myIntent.putExtra("path", filteredItems.get(position).get("path"));
                            myIntent.putExtra("position", position);
                            myIntent.putExtra("pathList", filteredItems);
                            startActivity(myIntent);
                        }

                    }
                }
            });

            return v;
        }

        public class ViewHolder {
            public ImageView thumbnail;
            public TextView titleText;
            public TextView sizeText;
            public ImageView videoIcon;
            public RelativeLayout selectedOverlay;
            public LinearLayout itemContainer;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Sets RESULT_OK again on destroy, so the caller gets OK even when the activity closes
        // without the back button.
        setResult(RESULT_OK);
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Does nothing unless an action mode is active. Rows are looked up in filteredItems by
     * position, which matches the adapter because both point to the same list.
     */
    public void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedItems.contains(filteredItems.get(position))) {
                selectedItems.remove(filteredItems.get(position));
            } else {
                selectedItems.add(filteredItems.get(position));
            }

            // The title shows the count, for example "2  items". When the count falls to zero, the
            // action mode finishes; deleteCancelled is still true then, so only the selection is
            // cleared.
            if (selectedItems.size() > 1) {
                actionMode.setTitle(selectedItems.size() + "  items");
            } else if (selectedItems.size() == 1) {
                actionMode.setTitle(selectedItems.size() + "  item");
            } else if (selectedItems.size() == 0) {
                actionMode.finish();
            }
            // Points displayedItems back at filteredItems, so getCount and getView keep reading
            // the list the positions came from.
            displayedItems = filteredItems;
        }

    }

    /**
     * Shows a modal horizontal progress bar whose maximum is the number of selected items. It
     * cannot be cancelled by tapping outside or by the back key, so the lists are not changed
     * while it is on screen.
     */
    public void showDeletingProgress() {
        final ProgressDialog progressDialog = new ProgressDialog(VideosGridView.this);
        progressDialog.setMax(selectedItems.size());
        progressDialog.setMessage("Deleting...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.show();

        // Advances one step every 500 ms on a timer, separate from the resolver deletions. With 3
        // items, runs at 0, 500 and 1000 ms raise progress to 3; the run at 1500 ms sees the
        // maximum, closes the dialog and calls removeSelectedItems.
        progressRunnable = new Runnable() {
            @Override
            public void run() {

                if (progressDialog.getProgress() != progressDialog.getMax()) {
                    progressDialog.incrementProgressBy(1);
                    handler.postDelayed(this, 500);
                } else {
                    handler.removeCallbacks(this);
                    progressDialog.dismiss();
                    removeSelectedItems();
                }
            }
        };
        // The first step is posted with no delay, so the bar starts moving as soon as the dialog
        // appears.
        handler.postDelayed(progressRunnable, 0);
    }

    /**
     * Drops deleted entries from the grid without querying the media store again.
     */
    public void removeSelectedItems() {


        for (int i = 0; i < selectedItems.size(); i++) {
            // remove(Object) matches by HashMap content equality, so the separate map copies held
            // in allItems are found and removed too.
            filteredItems.remove(selectedItems.get(i));
            allItems.remove(selectedItems.get(i));

            displayedItems = filteredItems;
        }
        inSelectionMode = false;
        selectedItems = new ArrayList<HashMap<String, String>>();
        gridAdapter.notifyDataSetChanged();
        // Restores the default, so the next action mode that ends without pressing YES clears the
        // selection instead of deleting.
        deleteCancelled = true;

    }

    /**
     * The local result list shadows the field of the same name; callers decide whether to store
     * it.
     */
    public ArrayList<HashMap<String, String>> filterVideos(ArrayList<HashMap<String, String>> videos, String query) {

        // Matching is case-insensitive on the whole path, so folder names in the path also match.
        // For example, "clip" matches both "/x/Clips/a.mp4" and "/x/myclip.mp4". An empty query
        // matches every entry.
        query = query.toLowerCase();
        ArrayList<HashMap<String, String>> filteredItems = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < videos.size(); i++) {
            // Assumes every entry has a "path" value. The loader never adds a row without one.
            if (videos.get(i).get("path").toLowerCase().contains(query)) {
                filteredItems.add(videos.get(i));
            }
        }
        return filteredItems;
    }

    /**
     * Writes the count and a change flag in two separate apply calls. Callers recreate the
     * activity afterwards so the new count takes effect.
     */
    public void saveColumnCount(Integer columns) {
        settings.prefs.edit().putInt("ColumnNo", columns).apply();
        settings.prefs.edit().putBoolean("ColumnChange", true).apply();
    }

    /**
     * Requires actionMenu, which is set only once an action mode has been created; the long-press
     * handler calls this after starting one.
     */
    public void showDeleteItem() {
        deleteMenuItem = actionMenu.findItem(R.id.action_delete);
        deleteMenuItem.setVisible(true);
    }

    public void hideDeleteItem() {
        deleteMenuItem = actionMenu.findItem(R.id.action_delete);
        deleteMenuItem.setVisible(false);
    }

    /**
     * Runs only while AdConfig.admobEnabled is true. When an ad arrives, the hidden card is made
     * visible and the template view is filled; any exception from set-up is swallowed, so the card
     * simply stays hidden.
     */
    public void loadAdMobNative() {
        try {
            if (AdConfig.admobEnabled) {
                MobileAds.initialize(this, AdConfig.admobAppId);
                String nativeAdUnitId = AdConfig.admobNativeId;
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        findViewById(R.id.card_admobsmallnative).setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new NativeTemplateStyle();
                        TemplateView template = findViewById(R.id.admobsmallnative);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                };
                // One loader is built and one native ad is requested; the listener above handles
                // the ad when it arrives.
                AdLoader adLoader = new AdLoader.Builder(this, nativeAdUnitId).forUnifiedNativeAd(nativeAdLoadedListener).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests one native banner using the id from the first ad source. Only a successful load
     * changes the screen; errors, clicks and impressions are ignored, so on failure the container
     * stays empty.
     */
    public void loadFacebookNativeBanner() {

        nativeBannerAd = new NativeBannerAd(this, Splace_Activity.adSources.get(0).fbNativeBannerId);

        NativeAdListener nativeAdBannerListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks for any ad object other than the one this activity is holding
                // in nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateNativeAd(nativeBannerAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeBannerAd.setAdListener(nativeAdBannerListener);

        nativeBannerAd.loadAd();
    }


    /**
     * Builds the banner row from the loaded ad: AdChoices view, call-to-action, advertiser name,
     * social context and sponsored label. It then registers the row so that only the title and the
     * button respond to clicks.
     */
    public final void inflateNativeAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration before the ad is bound to the newly inflated row.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // Adds a new row on each call, so a second successful load would place a second banner in
        // the container.
        nativeAdLayout.addView(nativeAdContainer);

        RelativeLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);

        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdContainer.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed separately, so the SDK can fill it with the ad's icon.
        nativeBannerAd.registerViewForInteraction(nativeAdContainer, nativeAdIconView, clickableViews);

    }

    /**
     * Requests a new interstitial for the existing adMobInterstitial object. It must only be
     * called after onCreate has constructed that object and given it a listener.
     */
    public final void loadAdMobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers a placeholder test device id
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        // The load runs asynchronously. The tap handler checks isLoaded, so until the ad arrives,
        // taps open the player directly.
        adMobInterstitial.loadAd(adRequest);
    }

}
