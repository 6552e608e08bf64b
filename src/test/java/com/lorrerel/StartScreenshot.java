/*
 * Starts the app as a launcher would under Robolectric and saves a PNG of the first screen. The
 * shared StubTradingServer is obtained first. The launch intent comes from the package manager and
 * names the activity class, which is loaded by name. After setup() and a drained main looper, the
 * decor view is drawn into a bitmap at its laid-out size and written to
 * target/screenshots/start.png.
 */
package com.lorrerel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.lorrerel.stubs.StubTradingServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (README): the stand-in trading server, then the activity the manifest marks
 * MAIN/LAUNCHER, started by Robolectric under MainApp the way a launcher starts it; what it shows
 * is saved to target/screenshots/start.png.
 *     mvn -B test -Dtest=StartScreenshot -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenshot {

    @Test
    @SuppressWarnings("unchecked")
    public void startsTheLauncherActivity() throws Exception {
        // Obtained before the activity is built, so the server already exists when the activity
        // starts.
        StubTradingServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager returns null when no activity declares MAIN/LAUNCHER.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through creation up to resumed and visible; the controller is
        // closed when the block ends.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            // Runs work posted during startup, so the picture shows its result.
            ShadowLooper.idleMainLooper();
            View root = c.get().getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a zero width or height makes
            // createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/screenshots/start.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            // A non-empty file shows the PNG was written.
            assertTrue(out.length() > 0);
            System.out.println("Started " + cls.getName() + " under " + app.getClass().getName() + "; screenshot " + out);
        }
    }
}
