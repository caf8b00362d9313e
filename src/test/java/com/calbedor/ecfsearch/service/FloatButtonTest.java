package com.calbedor.ecfsearch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;

import com.calbedor.ecfsearch.AppRun;
import com.calbedor.ecfsearch.EcfsearchActivity;
import com.calbedor.ecfsearch.view.ui.MyFloatView;
import com.calbedor.tools.android.SharePreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** The floating button over the launcher: shown, hidden, dragged and tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FloatButtonTest.FreshTaskList.class)
public class FloatButtonTest {

    /** As on a device, each call gets a list of its own, which the service may clear. */
    @Implements(ActivityManager.class)
    public static class FreshTaskList extends ShadowActivityManager {
        @Implementation
        @Override
        protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
            return new ArrayList<>(super.getRunningTasks(maxNum));
        }
    }

    private static void onTop(Application app, String activityClass) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("some.package", activityClass);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private static void touch(MyFloatView view, int action, float x) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 200, 0));
    }

    @Test
    public void buttonShowsOverTheLauncherSnapsToAnEdgeAndOpensTheMainScreen() throws Exception {
        Application app = AppRun.startMain().getApplication();
        SharePreferenceHelper.setSharepreferenceBoolean(app, "com.calbedor.ecfsearch_preferences", "joytools_set", false);
        String launcher = "com.android.launcher2.Launcher";
        onTop(app, launcher);
        MonitorWindowService service = Robolectric.buildService(MonitorWindowService.class).create().get();
        AppRun.waitFor(() -> false, 2500);
        assertFalse(service.floatShown);

        SharePreferenceHelper.setSharepreferenceBoolean(app, "com.calbedor.ecfsearch_preferences", "joytools_set", true);
        assertTrue(AppRun.waitFor(() -> service.floatShown, 5000));
        onTop(app, "com.other.MainActivity");
        assertTrue(AppRun.waitFor(() -> !service.floatShown, 5000));
        onTop(app, launcher);
        assertTrue(AppRun.waitFor(() -> service.floatShown, 5000));

        int width = service.windowManager.getDefaultDisplay().getWidth();
        MyFloatView button = service.floatView;
        touch(button, MotionEvent.ACTION_DOWN, 100);
        touch(button, MotionEvent.ACTION_MOVE, 100);
        Thread.sleep(200);
        touch(button, MotionEvent.ACTION_UP, width - 40);
        assertTrue(AppRun.waitFor(() -> MyFloatView.getSharedParams().x == width, 5000));
        touch(button, MotionEvent.ACTION_DOWN, width - 40);
        touch(button, MotionEvent.ACTION_MOVE, width - 40);
        Thread.sleep(200);
        touch(button, MotionEvent.ACTION_UP, 20);
        assertTrue(AppRun.waitFor(() -> MyFloatView.getSharedParams().x == 0, 5000));

        touch(button, MotionEvent.ACTION_DOWN, 10);
        touch(button, MotionEvent.ACTION_UP, 10);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EcfsearchActivity.class.getName(), intent.getComponent().getClassName());
        EcfsearchActivity main = Robolectric.buildActivity(EcfsearchActivity.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.loaded(main), 20000));
    }

    @Test
    public void tapWithNoScreenOfTheAppOpenStartsTheMainScreen() throws Exception {
        Application app = AppRun.install(); // every screen of the app finished
        MonitorWindowService service = Robolectric.buildService(MonitorWindowService.class).create().get();
        touch(service.floatView, MotionEvent.ACTION_DOWN, 10);
        touch(service.floatView, MotionEvent.ACTION_UP, 10);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EcfsearchActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
