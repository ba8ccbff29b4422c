package app.ads;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.TapToStartActivity;

/**
 * Shows the medium native container and fills its template with the loaded ad.
 */
public class TapMediumNativeAdListener implements c.d.b.b.a.r.l.b_2 {
    public final TapToStartActivity activity;

    public TapMediumNativeAdListener(TapToStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.b.b.a.r.l nativeAd) {
        // The container is made visible before the template is filled.
        activity.mediumNativeContainer.setVisibility(View.VISIBLE);
        c.d.b.a.a.a styles = new c.d.b.a.a.a();
        TemplateView template = (TemplateView) activity.findViewById(R.id.admobmediumnative);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);

    }
}
