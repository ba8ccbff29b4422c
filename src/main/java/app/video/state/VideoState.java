/*
 * Static state shared across the app's screens for the lifetime of the process: the current video
 * index, flags and the video list. The fields start at 0, false and null.
 */
package app.video.state;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoState {
    public static int currentIndex;
    public static boolean hasShownAd;
    public static boolean isZoomed;
    public static ArrayList<HashMap<String, String>> videoList;
}
