// Stand-in for Google's native ad template views (nativetemplates): plain empty views, styles and ads are ignored.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public NativeTemplateStyle() {
    }
}
