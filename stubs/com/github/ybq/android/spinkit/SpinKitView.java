// Stand-in for the SpinKit loading-spinner library: a plain ProgressBar whose spinners are solid circles.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Ignores the library's style and color XML attributes; a set color also reaches later-set
 * Sprites.
 */
public class SpinKitView extends ProgressBar {
    private int color;
    private boolean colorSet;

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        this.colorSet = true;
        Drawable d = getIndeterminateDrawable();
        if (d instanceof Sprite) {
            ((Sprite) d).setColor(color);
        }
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
        if (colorSet && d instanceof Sprite) {
            ((Sprite) d).setColor(color);
        }
    }
}
