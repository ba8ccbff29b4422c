package videoplayer.xxplayer.video.player.xxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.activity.MainActivity;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric with the
 * host stand-ins in place, follows each activity that comes up and saves what the screen shows
 * under target/screens. -Dvideos=folder serves that folder's videos (else a small one is made);
 * -Dtap=id,id,... taps those views, one after another, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    int shots;

    @Test
    public void start() throws Exception {
        String videos = System.getProperty("videos", "");
        Host.install(videos.isEmpty() ? Host.makeVideos() : new File[]{new File(videos)});
        Application app = RuntimeEnvironment.getApplication();
        // Native graphics look up Java's buffer classes once; on a background thread (Glide's) that
        // lookup fails, so it is made here first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) continue;
            int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            view = view != null ? view : activity.findViewById(id);
            View item = view;
            while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
            if (!view.hasOnClickListeners() && item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                list.performItemClick(item, list.getPositionForView(item), 0);
            } else {
                view.performClick();
            }
            System.out.println("Tapped " + tap);
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            } else {
                save(activity);
            }
        }
    }

    Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Activity: " + type.getName());
        if (activity instanceof MainActivity) Host.giveSurface(((MainActivity) activity).videoPlayer);
        settle();
        save(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent() != null ? launch(next) : activity;
    }

    void settle() {
        Host.idle(Duration.ofSeconds(3));
    }

    void save(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        save(activity.getWindow().getDecorView(), name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    void save(View view, String name) throws Exception {
        if (view.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A display shows the video's surface; this software canvas would clear it to
        // transparent, so the texture view is left out of the picture.
        View surface = view.findViewById(R.id.textureview);
        if (surface != null) surface.setVisibility(View.INVISIBLE);
        view.draw(new Canvas(bitmap));
        if (surface != null) surface.setVisibility(View.VISIBLE);
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
