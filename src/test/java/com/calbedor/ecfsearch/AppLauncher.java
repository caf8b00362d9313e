/*
 * Runs the app under Robolectric as a start command. It installs the app through AppRun, builds
 * ECFSplash, and starts MonitorWindowService from the intent the splash recorded. It then waits
 * for the splash to start its next screen, goes through ECFSearchGuide when that is the next
 * screen, and brings up EcfsearchActivity. Once AppRun.loaded reports the main screen ready, it
 * saves a PNG of the window and prints the titles in each list adapter and the visible texts of
 * each module page.
 */
package com.calbedor.ecfsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.ecfsearch.service.MonitorWindowService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (left out of the test run): installs the app, starts its launcher activity as
 * Android would, follows each screen it opens, and prints and photographs the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppRun.install();
        Activity splash = Robolectric.buildActivity(ECFSplash.class).setup().get();
        System.out.println("started ECFSplash");
        // Robolectric records started services without running them, so the service is built by
        // hand from the recorded intent and only created.
        Intent service = shadowOf(splash).getNextStartedService();
        Robolectric.buildService(MonitorWindowService.class, service).create();
        System.out.println("started MonitorWindowService");
        // waitFor idles the main looper between checks, which lets the splash's posted work and
        // threads run until it starts an activity, for at most 60 seconds.
        AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 60000);
        Activity next = splash;
        // peek leaves the intent in place for AppRun.follow to take. A class name ending in Guide
        // marks a first run.
        if (shadowOf(splash).peekNextStartedActivity().getComponent().getClassName().endsWith("Guide")) {
            next = AppRun.follow(splash, ECFSearchGuide.class);
            System.out.println("started ECFSearchGuide (first run); the user taps its enter button");
            // The guide's button starts the main screen, so follow then reads the next intent from
            // the guide rather than from the splash.
            next.findViewById(R.id.guide_exit1).performClick();
        }
        EcfsearchActivity main = AppRun.follow(next, EcfsearchActivity.class);
        System.out.println("started EcfsearchActivity");
        AppRun.waitFor(() -> AppRun.loaded(main), 60000);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the w360dp-h640dp-mdpi qualifier at one
        // pixel per dp makes that 360 by 640.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder is made first so that opening the FileOutputStream does not fail for a
        // missing folder.
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("engines (title icon)", main.popupAdapter);
        print("hot keywords", ((GridView) main.findViewById(R.id.main_grid)).getAdapter());
        print("hot sites", ((GridView) main.findViewById(R.id.second_grid)).getAdapter());
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.page_view);
        // Each child of the page view is one module page, numbered from 1 in the output.
        for (int i = 0; i < pager.getChildCount(); i++) {
            System.out.println("module page " + (i + 1) + ": " + texts(pager.getChildAt(i)));
        }
        System.out.println("screenshot: target/main-screen.png");
    }

    private static void print(String name, Adapter adapter) {
        StringBuilder line = new StringBuilder(name + ":");
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is cast to SearchEntity, so an adapter holding any other type throws
            // ClassCastException.
            line.append(" [").append(((SearchEntity) adapter.getItem(i)).getTitle()).append("]");
        }
        System.out.println(line);
    }

    /** The texts a view shows, joined with " | ". */
    static String texts(View view) {
        // A TextView that is not visible counts as empty, and the caller then skips it.
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder all = new StringBuilder();
        // The loop condition also ends at once for a view that is neither a TextView nor a
        // ViewGroup, which then gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (text.length() > 0) {
                // The separator goes only between non-empty texts: children "A", "" and "B" give
                // "A | B".
                all.append(all.length() > 0 ? " | " : "").append(text);
            }
        }
        return all.toString();
    }
}
