/*
 * Turns a tap on a row of the player's more-videos RecyclerView into a switch to that video. A
 * GestureDetector confirms the tap. onInterceptTouchEvent then hides the list, stores the row
 * index in VideoState.currentIndex, tells the player's callback and refreshes the adapter so the
 * highlight moves. The callback passed in must also be a VideoPlayer.PlayerCallback.
 */
package app.video.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.video.player.core.PlayerState;
import app.video.state.VideoState;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer.PlayerCallback;

public class VideoItemTouchListener implements RecyclerView.OnItemTouchListener {

    public ItemClickCallback itemClickCallback;

    public GestureDetector gestureDetector;

    public VideoItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickCallback itemClickListener){
        this.itemClickCallback = itemClickListener;
        // Because onSingleTapUp returns true, gestureDetector.onTouchEvent reports true on the up
        // event of a tap, which is what triggers selection below. Scrolls and drags report false,
        // since those handlers keep their default false.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child!=null && itemClickListener!=null){
                    recyclerView.getChildAdapterPosition(child);
                    PlayerCallback playerCallback = (PlayerCallback) itemClickListener;
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        View child = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if(child!=null && itemClickCallback!=null && gestureDetector.onTouchEvent(motionEvent)){
            int childAdapterPosition = rv.getChildAdapterPosition(child);
            // The cast throws ClassCastException if the callback is not a PlayerCallback.
            PlayerCallback playerCallback = (PlayerCallback) itemClickCallback;
            (playerCallback.videoPlayer).moreVideosLayout.setVisibility(View.GONE);
            PlayerState.moreVideosShown = false;
            // The index is set before onVideoPicked and notifyDataSetChanged. Example: a tap on
            // row 3 sets currentIndex to 3, and VideoListAdapter then tints row 3.
            VideoState.currentIndex = childAdapterPosition;
            VideoPlayer videoPlayer = playerCallback.videoPlayer;
            videoPlayer.callback.onVideoPicked(videoPlayer, (childAdapterPosition));
            playerCallback.adapter.notifyDataSetChanged();



        }
        // Returning false means the listener never claims the gesture, so the RecyclerView still
        // scrolls and handles its own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * Declares no methods. Implementers must also be PlayerCallback for the casts above to
     * succeed.
     */
    public static interface ItemClickCallback {
    }
}
