/*
 * Drives the app end to end under Robolectric. It starts Backend, lets SplashActivity run until it
 * starts the next screen, then launches MainUI from that very intent. It waits for the list to
 * hold data, then dumps the window's visible texts and a PNG of it. The order matters: the main
 * activity is built from the intent the splash screen started, and the picture only shows rows
 * once the adapter has data.
 */
package com.obnetor.anjuwang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnetor.anjuwang.activity.MainUI;
import com.obnetor.anjuwang.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part: Robolectric stands in for the device. It starts the backend stand-in, launches
 * the app from its launcher, follows the splash screen to the main window, prints the texts the window shows and
 * writes a picture of it to target/main-window.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's queued and delayed work for 1.5 seconds of virtual time, so a
        // splash timer under that length fires and starts the next activity; if none was started,
        // getNextStartedActivity returns null.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainUI.class, next).setup().visible().get();
        ListView list = main.findViewById(R.id.anjuwang_main_xListView);
        // Waits until the adapter counts more than its header and footer views, that is, at least
        // one data row; with one header and one footer the count must reach 3.
        Backend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // One more second of main-looper time lets work posted after the data arrived, such as
        // relayout, run before the window is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View window = main.getWindow().getDecorView();
        print(window);
        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h780dp
        // qualifiers; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // Relative path, resolved against the test run's working directory; the target directory
        // must already exist or FileOutputStream throws.
        File file = new File("target/main-window.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the main window: " + file.getAbsolutePath());
    }

    /** The texts of the views on screen, in the order they are laid out. */
    private static void print(View view) {
        // getGlobalVisibleRect is false for a view that is not on screen, and the whole subtree
        // under it is skipped with it.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first, each parent before its children, the children in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
