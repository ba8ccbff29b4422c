package videoplayer.xxplayer.video.player.xxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ads.AdConfig;
import app.ads.AdSource;
import host.mediastore.MediaStoreStandIn;
import videoplayer.xxplayer.video.player.xxvideoplayer.localad.Splace_Activity;
import videoplayer.xxplayer.video.player.xxvideoplayer.app_data.player.VideoPlayer;

/**
 * The device's parts that Robolectric lacks, stood in for plainly: the media store serving the
 * videos of folders, the media player's timings for them, the storage and its permission and the
 * player's surface (the media scanner is MediaScannerStandIn).
 */
public final class Host {
    public static final int DURATION_MS = 90_000;
    public static final int PREPARE_MS = 500;

    public static MediaStoreStandIn install(File... folders) {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        for (File folder : folders) {
            store.addFolder(folder);
            for (File file : folder.listFiles()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file), null),
                        new ShadowMediaPlayer.MediaInfo(DURATION_MS, PREPARE_MS));
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return store;
    }

    /**
     * On the storage, where a device has it (storage/emulated/0): Movies, two videos of 5 MB and
     * 2 MB and one of 10 KB (under the grid's 20 KB floor); Camera, one video. Each file is a day
     * older than the one before.
     */
    public static File[] makeVideos() throws IOException {
        Path storagePath = RuntimeEnvironment.getTempDirectory().getBasePath().resolve("storage/emulated/0");
        Files.createDirectories(storagePath);
        ShadowEnvironment.setExternalStorageDirectory(storagePath);
        File storage = Environment.getExternalStorageDirectory();
        File movies = new File(storage, "Movies");
        File camera = new File(storage, "Camera");
        video(movies, "holiday.mp4", 5 * 1024 * 1024, 1);
        video(movies, "birthday.mp4", 2 * 1024 * 1024, 2);
        video(movies, "tiny.mp4", 10 * 1024, 3);
        video(camera, "clip.mp4", 3 * 1024 * 1024, 4);
        return new File[]{movies, camera};
    }

    static void video(File folder, String name, long size, int daysOld) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        file.setLastModified(System.currentTimeMillis() - daysOld * 86_400_000L);
    }

    /**
     * Hands the player the surface that a device's display would, then lets it prepare.
     */
    public static void giveSurface(VideoPlayer player) {
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        idle(Duration.ofMillis(PREPARE_MS));
    }

    /**
     * No ad source, AdMob switched off.
     */
    public static void noAds() {
        Splace_Activity.adSources = null;
        AdConfig.admobEnabled = false;
    }

    /**
     * One ad source of the network ("fb", "admob" or another), with AdMob switched on for "admob".
     */
    public static void adSource(String network) {
        AdSource source = new AdSource();
        source.network = network;
        Splace_Activity.adSources = new ArrayList<>(Arrays.asList(source));
        AdConfig.admobEnabled = network.equals("admob");
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
