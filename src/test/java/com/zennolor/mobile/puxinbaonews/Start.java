/*
 * The launcher is found through the package manager rather than named, so a change of launcher in
 * the manifest is picked up. The qualifier fixes a 400 by 800 dp screen at xhdpi. Native graphics
 * mode lets the decor view draw real pixels into the bitmap.
 */
package com.zennolor.mobile.puxinbaonews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): runs the news server stand-in, launches the manifest's launcher activity,
 * waits for the list, prints the title of each row shown and writes target/home.png. Its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class Start {

    /**
     * Depth-first walk collecting every title view's text; isShown drops titles inside hidden
     * views.
     */
    private static void titles(View view, List<String> found) {
        if (view.getId() == R.id.tv_new_title && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            titles(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Support.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        View root = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        Support.await(() -> {
            // The list is cleared on each poll, so a pass made while rows are still arriving
            // leaves no duplicates.
            shown.clear();
            titles(root, shown);
            return !shown.isEmpty();
        });
        // Once titles appear, a further 1.5 seconds of idling gives images time to load before the
        // screenshot.
        long imagesDue = System.currentTimeMillis() + 1500;
        Support.await(() -> System.currentTimeMillis() > imagesDue);
        for (String title : shown) {
            System.out.println("row: " + title);
        }
        // At xhdpi the 400 by 800 dp screen is 800 by 1600 pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // FileOutputStream does not create the target folder, so it must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
