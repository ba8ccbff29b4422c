// Stand-in for Google's native ad template views (nativetemplates): plain empty views, styles and ads are ignored.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle style) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
