/*
 * Shows the app list from StartActivity.items, which the splash fills, and its start button opens
 * TapToStartActivity. showApps is static so that TapToStartActivity reuses the same adapter with
 * its own click listener. Both adapters read items on every bind. Back opens the exit screen
 * instead of leaving.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.localad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ads.AppViewHolder;
import app.ads.ItemClickSupport;
import app.ads.StartItemClickListener;
import videoplayer.xxplayer.video.player.xxvideoplayer.R;

/**
 * Lists the apps of the shipped settings and leads on to the tap-to-start screen; Back leads to
 * the exit screen.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Filled by Splace_Activity.loadSettings. The adapter reads it live, so it must be set before
     * either screen's list binds.
     */
    public static List<Item> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        showApps(this, new StartItemClickListener(this));
        findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, TapToStartActivity.class));
            }
        });
    }

    /**
     * Fills the screen's app_list with items, each row's tap going to the listener.
     */
    public static void showApps(AppCompatActivity activity, ItemClickSupport.ItemClickListener listener) {
        RecyclerView appList = activity.findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(activity));
        appList.setAdapter(new RecyclerView.Adapter<AppViewHolder>() {
            @Override
            public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false));
            }

            @Override
            public void onBindViewHolder(AppViewHolder holder, int position) {
                // Only the title is shown; the path is kept for the click handlers.
                holder.appName.setText(items.get(position).title);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // The listener is stored on the helper attached to this list, so a later assignment
        // replaces it.
        ItemClickSupport.getOrAttach(appList).itemClickListener = listener;
    }

    public void openPath(String path) {
        // The path is parsed as a URI, so it needs its scheme. With no app to handle it,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this screen; it opens the exit screen on
        // top.
        startActivity(new Intent(this, AdViewExitActivity.class));
    }

    public static class Item {
        public final String title;
        public final String path;

        public Item(String title, String path) {
            this.title = title;
            this.path = path;
        }
    }
}
