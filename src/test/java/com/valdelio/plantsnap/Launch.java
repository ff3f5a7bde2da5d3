package com.valdelio.plantsnap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the stand-in server, then LoginActivity under Robolectric (the
 * only way to run it here). Prints the screen's visible texts and saves target/launch.png.
 *   mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Launch.class, "run"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.println(result.wasSuccessful() ? "app ran OK" : "app run FAILED");
        // Robolectric leaves a non-daemon thread behind: without exit() the JVM never ends.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = AppDriver.start();
        System.out.println("stand-in server: " + System.getProperty("plantsnap.api.url"));
        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        // UiAutomation.takeScreenshot() fails on Java 17 in Robolectric 4.18.1: draw the window ourselves.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File file = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen -> " + file.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Hidden views and the pager's off-screen page are not seen.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + t.getText() + "\"" + (t.getHint() != null ? " hint \"" + t.getHint() + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
