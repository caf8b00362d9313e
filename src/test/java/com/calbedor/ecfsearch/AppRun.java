package com.calbedor.ecfsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;


import com.calbedor.commonframework.util.ActivityManager;
import com.calbedor.commonframework.util.StartupThread;
import com.calbedor.ecfsearch.view.ui.ChildView;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.android.SharePreferenceHelper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * Host duties for tests and the launcher: the stand-in server as the JVM's proxy, a fresh install,
 * the looper and threads left to run, and the screens the app starts brought up as Android would.
 */
public final class AppRun {
    public static StubServer server;

    /** Starts the stand-in server once and points every host at it; wipes the app's private folder. */
    public static Application install() throws Exception {
        if (server == null) {
            server = new StubServer(0, Paths.get("stubs/data"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        server.setNetworkUp(true);
        ActivityManager.getInstance().finishAll();
        FileUtil.delete("/data/data/com.calbedor.ecfsearch");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 4096);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        return app;
    }

    /** As install, then the app's own startup step (folders and module script) done at once. */
    public static Application installAndPrepare() throws Exception {
        Application app = install();
        new StartupThread(app, new Handler(Looper.getMainLooper())).run();
        return app;
    }

    /** Lets the looper and the app's threads run until the condition holds; false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /**
     * Starts the launcher screen as Android would, with its service, and waits until it opens the
     * next screen; the splash, which finishes itself, is then destroyed.
     */
    public static ECFSplash launch() throws Exception {
        ActivityController<ECFSplash> splash = Robolectric.buildActivity(ECFSplash.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 30000);
        splash.pause().stop().destroy();
        return splash.get();
    }

    /** A fresh install whose guide was seen, started through the splash up to a loaded main screen. */
    public static EcfsearchActivity startMain() throws Exception {
        SharePreferenceHelper.setSharepreferenceBoolean(install(), "helpshow_pref", "helpshow", true);
        EcfsearchActivity main = follow(launch(), EcfsearchActivity.class);
        if (!waitFor(() -> loaded(main), 30000)) {
            throw new AssertionError("main screen not loaded");
        }
        return main;
    }

    /** Every list shown and every module page bound. */
    public static boolean loaded(EcfsearchActivity main) {
        if (main.hotEntities == null || main.userEntities == null || main.popupEntities == null
                || main.childViews == null || main.childViews.isEmpty()) {
            return false;
        }
        for (Object page : main.childViews) {
            if (((ChildView) page).getRootView().findViewById(R.id.eel_reader_textview_progressbar).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** A tap on the view, with what it posts run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings up the activity started last by the given screen, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
