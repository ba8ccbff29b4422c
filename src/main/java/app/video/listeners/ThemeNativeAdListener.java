/*
 * When an AdMob unified native ad loads for ThemeSelector, shows its card and hands the ad to the
 * medium template view.
 */
package app.video.listeners;

import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.ThemeSelector;

public class ThemeNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ThemeSelector selector;

    public ThemeNativeAdListener(ThemeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The card is made visible only after a load, so a failed load leaves it as the layout set
        // it.
        this.selector.findViewById(R.id.card_admobmediumnative).setVisibility(View.VISIBLE);
        // An empty NativeTemplateStyle keeps the template's default look.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        TemplateView template = this.selector.findViewById(R.id.admobmediumnative);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
