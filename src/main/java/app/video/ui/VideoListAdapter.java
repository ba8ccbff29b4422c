/*
 * Binds the player's video list, where each entry is a map with a "path" key, into rows showing
 * the file name and a Glide thumbnail. The row whose path matches the entry at
 * VideoState.currentIndex is tinted. VideoItemTouchListener changes that index and calls
 * notifyDataSetChanged, which rebinds the rows and moves the tint.
 */
package app.video.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.video.state.VideoState;
import app.player.listener.VideoPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

public class VideoListAdapter extends RecyclerView.Adapter {

    public VideoPlayer player;

    public ArrayList<HashMap<String,String>> videoList = new ArrayList<>();

    public VideoListAdapter(VideoPlayer player, ArrayList<HashMap<String,String>> videoList, VideoPlayerListener listener) {
        this.player = player;
        // The list reference is kept rather than copied, so changes to the caller's list appear
        // after the next notify.
        this.videoList = videoList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.get_all_list_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoHolder videoHolder = (VideoHolder) holder;

        String videoName = videoList.get(position).get("path");

            // The title is the text after the last '/': "/sdcard/Movies/a.mp4" gives "a.mp4". A
            // path with no '/' gives lastIndexOf -1, so the whole string is shown.
            videoHolder.title.setText(videoName.substring(videoName.lastIndexOf("/")+1));

        // A selected TextView can scroll as a marquee when its layout asks for that.
        videoHolder.title.setSelected(true);

        String path = videoList.get(position).get("path");
        // The app icon placeholder shows until Glide finishes loading the file at path.
        Glide.with(player).asDrawable().load(path).placeholder(R.mipmap.icon128).into(videoHolder.thumbnail);

        // Paths are compared ignoring case, so every row whose path equals the current one is
        // tinted. currentIndex must be a valid index in this list, or the lookup throws.
        if(videoList.get(VideoState.currentIndex).get("path").equalsIgnoreCase(videoList.get(position).get("path"))){
            videoHolder.mainLayout.setBackgroundColor(player.getResources().getColor(R.color.white_trans));
        }else{
            videoHolder.mainLayout.setBackgroundColor(player.getResources().getColor(android.R.color.transparent));
        }

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }



    /**
     * Finds the thumbnail, title and layout views once per holder, so binds reuse them instead of
     * searching again.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public LinearLayout mainLayout;

        public TextView title;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumbnail);

            title = itemView.findViewById(R.id.tv_title);

            mainLayout = itemView.findViewById(R.id.main_lin);
        }
    }
}
