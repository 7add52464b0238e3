/*
 * Starts the app the way the launcher does, by resolving the package's launch intent from the
 * manifest and building whatever activity it names. It then checks that the activity is the home
 * screen. The test draws the whole window into a bitmap and writes it as a PNG, which relies on
 * the native graphics mode set on the class.
 */
package com.app.videoeditor.videoallinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.app.videoeditor.videoallinone.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and saves a picture of the home screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void launcherIntentOpensHome() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded from the intent's component name, so the test follows the manifest
        // rather than naming MainActivity.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class, home.getClass());

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is known only after setup and the
        // looper idle.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A non-empty file shows the PNG was written.
        assertTrue(out.length() > 0);
    }
}
