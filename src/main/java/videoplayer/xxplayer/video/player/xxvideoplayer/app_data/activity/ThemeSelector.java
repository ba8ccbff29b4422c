/*
 * Lets the user pick one of eight color themes or night mode. Each choice is stored through
 * ThemePreferences, and then recreate() makes onCreate run again with the new setting applied
 * before the layout is inflated. bindThemeOption ties each label to its check mark and a fixed
 * theme number. On start, night mode hides every mark; otherwise showSelectedCheckMark shows the
 * stored one. A native ad is requested from AdMob or Facebook, chosen by the first configured ad
 * source, and populateNativeAd renders a loaded Facebook ad into the screen's container.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import app.video.listeners.ThemeNativeAdListener;
import app.video.listeners.NativeAdFallbackListener;
import app.settings.prefs.ThemePreferences;
import app.ads.AdSource;
import app.ads.AdConfig;

import java.util.ArrayList;
import java.util.List;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.Splace_Activity;

public class ThemeSelector extends AppCompatActivity {
    public ThemePreferences themePrefs;
    /**
     * Check mark n and label n belong to theme number n; the bindThemeOption calls in onCreate fix
     * this pairing.
     */
    public ImageView checkMark1;
    public ImageView checkMark2;
    public ImageView checkMark3;
    public ImageView checkMark4;
    public ImageView checkMark5;
    public ImageView checkMark6;
    public ImageView checkMark7;
    public ImageView checkMark8;
    public Switch nightSwitch;
    public TextView themeLabel1;
    public TextView themeLabel2;
    public TextView themeLabel3;
    public TextView themeLabel4;
    public TextView themeLabel5;
    public TextView themeLabel6;
    public TextView themeLabel7;
    public TextView themeLabel8;

    public NativeAd nativeAd;
    /**
     * Assigned only by populateNativeAd, together with nativeAdUnit.
     */
    public LinearLayout nativeAdContainer;
    public LinearLayout nativeAdUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The preferences are read and applied before super.onCreate and setContentView, so
        // whatever applyTheme sets on this activity is in place before any view is inflated.
        themePrefs = new ThemePreferences(this);
        themePrefs.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        // Only the first ad source decides the network; a null or empty list, or a network other
        // than "admob" or "fb", loads no ad on this screen.
        ArrayList<AdSource> adSources = Splace_Activity.adSources;

        if (adSources != null && adSources.size()>0){

            if (adSources.get(0).network.equals("admob")){

                try {
                    // Any exception while setting up AdMob is caught and dropped, so a failed ad
                    // setup does not stop the rest of onCreate.
                    if(AdConfig.admobEnabled) {
                        // Build the AdMob native ad loader and request an ad.
                        MobileAds.initialize(this, AdConfig.admobAppId);
                        String adUnitId = AdConfig.admobNativeId;
                        ThemeNativeAdListener listener = new ThemeNativeAdListener(this);
                        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(listener).build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
                catch (Exception e){

                }


            }
            else if (adSources.get(0).network.equals("fb")){

                // Uses the Facebook native id from the same first ad source that chose this
                // branch.
                nativeAd = new NativeAd(this, Splace_Activity.adSources.get(0).fbNativeId);

                NativeAdListener nativeAdListener = new NativeAdFallbackListener(this);

                // load the ad
                nativeAd.setAdListener(nativeAdListener);

                nativeAd.loadAd();

            }
        }


        // Field n is looked up from layout id themeN or checkN, keeping the index pairing used by
        // bindThemeOption.
        themeLabel1 = (TextView) (findViewById(R.id.theme1));
        themeLabel2 = (TextView) (findViewById(R.id.theme2));
        themeLabel3 = (TextView) (findViewById(R.id.theme3));
        themeLabel4 = (TextView) (findViewById(R.id.theme4));
        themeLabel5 = (TextView) (findViewById(R.id.theme5));
        themeLabel6 = (TextView) (findViewById(R.id.theme6));
        themeLabel7 = (TextView) (findViewById(R.id.theme7));
        themeLabel8 = (TextView) (findViewById(R.id.theme8));
        checkMark1 = (ImageView) (findViewById(R.id.check1));
        checkMark2 = (ImageView) (findViewById(R.id.check2));
        checkMark3 = (ImageView) (findViewById(R.id.check3));
        checkMark4 = (ImageView) (findViewById(R.id.check4));
        checkMark5 = (ImageView) (findViewById(R.id.check5));
        checkMark6 = (ImageView) (findViewById(R.id.check6));
        checkMark7 = (ImageView) (findViewById(R.id.check7));
        checkMark8 = (ImageView) (findViewById(R.id.check8));

        nightSwitch = (Switch) (findViewById(R.id.night_switch));

        // The switch state is set before its listener is attached, so this initial setChecked does
        // not trigger the recreate in the listener below.
        if (themePrefs.getNightMode()) {
            nightSwitch.setChecked(true);
            hideCheckMarks();

        }
        else {
            nightSwitch.setChecked(false);
            showSelectedCheckMark();
        }

        // Either direction stores the new night-mode flag and recreates the activity, so onCreate
        // applies it and redraws the check marks from the stored state.
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    themePrefs.setNightMode(Boolean.TRUE);
                    recreate();
                } else {
                    themePrefs.setNightMode(Boolean.FALSE);
                    recreate();
                }
            }
        });

        // The numbers 1 to 8 passed here are the values showSelectedCheckMark compares the stored
        // theme against.
        bindThemeOption(themeLabel1, checkMark1, 1);
        bindThemeOption(themeLabel2, checkMark2, 2);
        bindThemeOption(themeLabel3, checkMark3, 3);
        bindThemeOption(themeLabel4, checkMark4, 4);
        bindThemeOption(themeLabel5, checkMark5, 5);
        bindThemeOption(themeLabel6, checkMark6, 6);
        bindThemeOption(themeLabel7, checkMark7, 7);
        bindThemeOption(themeLabel8, checkMark8, 8);
        setTitle("Themes");
        // getSupportActionBar returns null when the theme supplies no action bar, so the up arrow
        // is enabled only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds the Facebook native ad view from a loaded ad: inflates fb_ad_unit into
     * native_ad_container, puts the AdChoices view first in that container, copies the ad's text
     * into the unit, and registers only the title and call-to-action button as click targets.
     */
    public final void populateNativeAd(NativeAd nativeAd) {

        // Unregistering first detaches the ad from any views it was bound to earlier, before it is
        // registered again with the new unit below.
        nativeAd.unregisterView();

        // Inflate the ad unit into the container
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ThemeSelector.this);
        // attachToRoot is false so the unit gets the container's layout params but is added
        // explicitly on the next line.
        nativeAdUnit = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdUnit);

        AdChoicesView adChoicesView = new AdChoicesView(ThemeSelector.this, nativeAd, true);
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Index 0 places the AdChoices view ahead of the ad unit inside the same container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdUnit,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * A tap on the label marks this option and turns night mode off. It then stores themeId under
     * the "Theme" key with an asynchronous apply() and recreates the activity. If the switch was
     * on, setChecked(false) also fires the switch listener, which clears night mode and calls
     * recreate as well.
     */
    public void bindThemeOption(TextView themeLabel, final ImageView checkMark, final Integer themeId) {
        themeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Clearing all marks first leaves exactly one visible.
                hideCheckMarks();
                checkMark.setVisibility(View.VISIBLE);
                nightSwitch.setChecked(false);
                themePrefs.setNightMode(Boolean.FALSE);
                themePrefs.prefs.edit().putInt("Theme", themeId).apply();
                recreate();
            }
        });
    }

    /**
     * Shows the mark for the stored theme number; any value outside 1 to 7, for example 0 or 9,
     * falls through to the last branch and shows mark 8.
     */
    public void showSelectedCheckMark() {
        if (themePrefs.getTheme() == 1) {
            checkMark1.setVisibility(View.VISIBLE);
        } else if (themePrefs.getTheme() == 2) {
            checkMark2.setVisibility(View.VISIBLE);
        } else if (themePrefs.getTheme() == 3) {
            checkMark3.setVisibility(View.VISIBLE);
        } else if (themePrefs.getTheme() == 4) {
            checkMark4.setVisibility(View.VISIBLE);
        } else if (themePrefs.getTheme() == 5) {
            checkMark5.setVisibility(View.VISIBLE);
        } else if (themePrefs.getTheme() == 6) {
            checkMark6.setVisibility(View.VISIBLE);
        } else if (themePrefs.getTheme() == 7) {
            checkMark7.setVisibility(View.VISIBLE);
        } else checkMark8.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the marks from layout, not just from sight; used for night mode and before
     * marking a new choice.
     */
    public void hideCheckMarks() {
        checkMark1.setVisibility(View.GONE);
        checkMark2.setVisibility(View.GONE);
        checkMark3.setVisibility(View.GONE);
        checkMark4.setVisibility(View.GONE);
        checkMark5.setVisibility(View.GONE);
        checkMark6.setVisibility(View.GONE);
        checkMark7.setVisibility(View.GONE);
        checkMark8.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        NavigationEvents.onLeaveScreen();
        // Back always opens VideoFolders and finishes this screen, rather than returning to
        // whatever activity started it.
        startActivity(new Intent(getApplicationContext(), VideoFolders.class));
        finish();
        // Called after finish so this exit animation pair replaces the default transition for the
        // close.
        overridePendingTransition(R.anim.exit_animation_start, R.anim.exit_animation_end);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate runs the same navigation as Back; the super result is
        // still returned for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
