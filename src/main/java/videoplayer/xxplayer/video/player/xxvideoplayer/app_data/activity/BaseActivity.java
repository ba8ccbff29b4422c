/*
 * A base activity with a toolbar, a navigation drawer and a night-mode switch placed in the drawer
 * menu. onCreate picks a theme from the stored preferences before the layout is inflated, wires
 * two drawer toggles to the toolbar, and sets the switch from the saved night mode. Drawer item
 * selections and direct clicks on the switch both save the new night-mode flag and call
 * recreate(), so onCreate runs again and applies the matching theme.
 */
package videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.google.android.material.navigation.NavigationView;

import app.settings.prefs.ThemePreferences;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public SwitchCompat nightSwitch;

    /**
     * Created in onCreate; before that it is null.
     */
    public ThemePreferences themeHelper;

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.nav_themes:
                Intent intent = new Intent(getApplicationContext(), ThemeSelector.class);
                startActivity(intent);
                // finish() removes this activity once the theme selector starts, and
                // overridePendingTransition then sets the custom enter animation.
                finish();
                overridePendingTransition(R.anim.enter_animation_start, R.anim.enter_animation_end);
                break;


            case R.id.nav_gallery:
                // Does nothing here beyond the drawer closing below.
                break;


            case R.id.nav_switch:
                // Selecting the menu item does not toggle the switch, so it is flipped in code,
                // and its new state decides the stored night mode.
                nightSwitch.setChecked(!nightSwitch.isChecked());
                if (nightSwitch.isChecked())
                {
                    themeHelper.setNightMode(true);
                    recreate();
                } else
                {
                    themeHelper.setNightMode(false);
                    recreate();
                }
                break;
        }
        // Every selection closes the drawer; returning true marks the item as handled.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        themeHelper = new ThemePreferences(this);
        // setTheme must run before super.onCreate and setContentView or the style is not applied.
        // Night mode overrides any stored theme number, and any number outside 1 to 7, such as 0
        // or 9, falls through to theme 8.
        if (themeHelper.getNightMode())
            setTheme(R.style.DarkGalleryTheme_NoActionBar);
        else if (themeHelper.getTheme() == 1)
            setTheme(R.style.GalleyTheme1_NoActionBar);
        else if (themeHelper.getTheme() == 2)
            setTheme(R.style.GalleyTheme2_NoActionBar);
        else if (themeHelper.getTheme() == 3)
            setTheme(R.style.GalleyTheme3_NoActionBar);
        else if (themeHelper.getTheme() == 4)
            setTheme(R.style.GalleyTheme4_NoActionBar);
        else if (themeHelper.getTheme() == 5)
            setTheme(R.style.GalleyTheme5_NoActionBar);
        else if (themeHelper.getTheme() == 6)
            setTheme(R.style.GalleyTheme6_NoActionBar);
        else if (themeHelper.getTheme() == 7)
            setTheme(R.style.GalleyTheme7_NoActionBar);
        else
            setTheme(R.style.GalleyTheme8_NoActionBar);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, 0, 0);
        // setDrawerListener replaces any earlier listener, while addDrawerListener below adds a
        // second one, so both toggles receive drawer events.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // This second toggle exists to recolour the drawer arrow; it is registered with the drawer
        // below.
        ActionBarDrawerToggle arrowToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // paint the drawer arrow white
        DrawerArrowDrawable arrow = arrowToggle.getDrawerArrowDrawable();
        // The drawable is only invalidated when the colour actually changes.
        if (Color.WHITE != arrow.getColor())
        {
            arrow.setColor(Color.WHITE);
            arrow.invalidateSelf();
        }
        drawerLayout.addDrawerListener(arrowToggle);
        arrowToggle.syncState();
        // The switch sits in the action view of the nav_switch menu item, so the layout must
        // provide a view with id switcher there.
        nightSwitch = (SwitchCompat) navigationView.getMenu().findItem(R.id.nav_switch).getActionView().findViewById(R.id.switcher);
        if (themeHelper.getNightMode())
            nightSwitch.setChecked(true);
        else
            nightSwitch.setChecked(false);
        // By the time this runs, the switch has already toggled itself, so isChecked() is the
        // state the user just chose.
        nightSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The drawer is closed before recreate() rebuilds the activity with the new theme.
                drawerLayout.closeDrawer(Gravity.START);
                if (nightSwitch.isChecked())
                {
                    themeHelper.setNightMode(true);
                    recreate();
                } else
                {
                    themeHelper.setNightMode(false);
                    recreate();
                }
            }
        });

    }
}
