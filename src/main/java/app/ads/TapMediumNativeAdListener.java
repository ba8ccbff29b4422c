/*
 * When a Google unified native ad loads, it reveals the tap screen's medium native container and
 * renders the ad in the admobmediumnative template view.
 */
package app.ads;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.TapToStartActivity;

public class TapMediumNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final TapToStartActivity activity;

    public TapMediumNativeAdListener(TapToStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The container is made visible only in this callback, so it shows only once an ad has
        // actually arrived.
        activity.mediumNativeContainer.setVisibility(View.VISIBLE);
        // The style object gets no settings before it is applied, so the template keeps the look
        // defined by its own layout.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = activity.findViewById(R.id.admobmediumnative);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);

    }
}
