package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.subtitle;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view over the video that holds captions; it keeps the media player and the caption
 * load listener that the VideoPlayer hands it.
 */
public class CaptionsView extends TextView {
    public MediaPlayer player;
    public CaptionsLoadListener captionsLoadListener;

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void setCaptionsViewLoadListener(CaptionsLoadListener listener) {
        this.captionsLoadListener = listener;
    }

    public interface CaptionsLoadListener {
    }
}
