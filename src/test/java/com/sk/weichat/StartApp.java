/*
 * Starts the test API server with the sample data and a logged-in user, builds the launcher
 * MainActivity through Robolectric and lets queued work run for three seconds. It then draws the
 * window's decor view into a bitmap saved as target/screen-main.png and prints the texts it shows.
 * start runs these steps in that order, and printTexts walks the view tree depth first from the
 * decor view.
 */
package com.sk.weichat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.weichat.server.ApiServer;
import com.sk.weichat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the API server stand-in with the sample data, points the app
 * at it, opens the launcher screen, writes target/screen-main.png and prints the texts it shows.
 * It is not a test: surefire runs only *Test classes unless told -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = AppTestSupport.startServerAndLogin(null);
        System.out.println("API server stand-in at " + server.getBaseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of wall time, idling the main looper every 20 ms, let callbacks posted by
        // replies that arrive in that time run before the screen is drawn.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup(), in the native graphics
        // mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath() + "; it shows:");
        printTexts(root);
        server.stop();
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so texts
        // inside hidden pages are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are printed, each on its own line and indented by two
        // spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
