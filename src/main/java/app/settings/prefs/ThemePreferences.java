/*
 * Reads and writes display settings in a private SharedPreferences file and applies the matching
 * theme style to a Context. Night mode, when on, overrides the stored theme number; otherwise the
 * numbers 1 to 7 each pick their own style, and any other number falls to the eighth.
 */
package app.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;

public class ThemePreferences {
    public SharedPreferences prefs;

    public ThemePreferences(Context mContext) {
        prefs = mContext.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    // Set  Night Mode
    public void setNightMode(Boolean isNightModeOn) {
        // apply writes to disk in the background, but the in-memory value is visible to
        // getNightMode at once.
        prefs.edit().putBoolean("NightMode", isNightModeOn).apply();
    }

    // Get  Night Mode
    public Boolean getNightMode() {
        return prefs.getBoolean("NightMode", false);
    }

    public Integer getTheme() {
        // Defaults to 1 when never stored, and this class has no setter for it.
        return prefs.getInt("Theme", 1);
    }

    public Integer getColumnNo() {
        // Defaults to three columns when nothing is stored.
        return prefs.getInt("ColumnNo", 3);
    }


    // Set Theme
    public void applyTheme(Context mContext) {
        // setTheme affects only views inflated afterwards, so this must run before the context
        // sets its content.
        if (getNightMode()) {
            mContext.setTheme(R.style.DarkGalleryTheme);
        } else {
            // Example: a stored 9 or 0 matches none of the numbers 1 to 7 and gets GalleyTheme8.
            if (getTheme() == 1) {
                mContext.setTheme(R.style.GalleyTheme1);
            } else if (getTheme() == 2) {
                mContext.setTheme(R.style.GalleyTheme2);
            } else if (getTheme() == 3) {
                mContext.setTheme(R.style.GalleyTheme3);
            } else if (getTheme() == 4) {
                mContext.setTheme(R.style.GalleyTheme4);
            } else if (getTheme() == 5) {
                mContext.setTheme(R.style.GalleyTheme5);
            } else if (getTheme() == 6) {
                mContext.setTheme(R.style.GalleyTheme6);
            } else if (getTheme() == 7) {
                mContext.setTheme(R.style.GalleyTheme7);
            } else {
                mContext.setTheme(R.style.GalleyTheme8);
            }
        }

    }


}
