/*
 * Follows the launch path: fresh app state, the splash, then the intents it starts, checking what
 * is left in files and preferences along the way. It also covers the splash animation and exit
 * prompt, the guide's two exits, the failure dialog when the network is down and the startup
 * thread's failure message. Each test begins with AppRun.install.
 */
package com.calbedor.ecfsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.calbedor.commonframework.util.StartupThread;
import com.calbedor.ecfsearch.service.ECFDataFactory;
import com.calbedor.ecfsearch.service.MonitorWindowService;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.android.SharePreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiConfig;
import unnamed.AppConstants;

/** The start: splash, guide on the first run, main screen; and the startup failure. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsGuideThenMainScreenWithTheFetchedLists() throws Exception {
        // On the first launch the splash saves the data list to datalist1.dat and a module list
        // whose first guid is the app key, then opens the guide with fromLogin set.
        AppRun.install();
        ECFSplash splash = AppRun.launch();
        assertTrue(FileUtil.exists(AppConstants.cacheDir + "datalist1.dat"));
        assertEquals(ApiConfig.appKey, ECFDataFactory.readAppListJson(splash).getJSONObject(0).getString("guid"));
        ECFSearchGuide guide = AppRun.follow(splash, ECFSearchGuide.class);
        assertTrue(guide.fromLogin);

        // The second exit records that the guide was seen and starts the main screen, which within
        // 30 s loads 4 hot, 3 popup and 3 user items.
        guide.findViewById(R.id.guide_exit2).performClick();
        assertTrue(SharePreferenceHelper.getBoolean(guide, "helpshow_pref", "helpshow", false));
        EcfsearchActivity main = AppRun.follow(guide, EcfsearchActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.loaded(main), 30000));
        assertEquals(4, main.hotEntities.size());
        assertEquals(3, main.popupEntities.size());
        assertEquals(3, main.userEntities.size());
        // The pager texts are joined with " | ", so index 1 after splitting is the first page's
        // subtitle.
        assertEquals("今日要闻", AppLauncher.texts(main.findViewById(R.id.page_view)).split(" \\| ")[1]);

        // the guide was seen: the next start goes straight to the main screen
        AppRun.follow(AppRun.launch(), EcfsearchActivity.class);
    }

    @Test
    public void splashAnimatesItsFramesStartsTheServiceAndAsksBeforeExit() throws Exception {
        AppRun.install();
        ActivityController<ECFSplash> controller = Robolectric.buildActivity(ECFSplash.class).setup();
        ECFSplash splash = controller.get();
        // The splash starts the window monitor service during setup.
        assertEquals(MonitorWindowService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // Frames change over real time: frame 1 turns to the footprint within 3 s while frame 0
        // already shows it, then frame 0 returns to the step image within 4 s.
        assertTrue(AppRun.waitFor(() -> frame(splash, 1) == R.drawable.load_footprint, 3000));
        assertEquals(R.drawable.load_footprint, frame(splash, 0));
        assertTrue(AppRun.waitFor(() -> frame(splash, 0) == R.drawable.load_step, 4000));

        // BACK asks before exiting, and destroying the activity clears running.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(splash.getString(R.string.exit_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        controller.pause().stop().destroy();
        assertFalse(splash.running);
    }

    private static int frame(ECFSplash splash, int index) {
        return shadowOf(splash.imageViews[index].getBackground()).getCreatedFromResId();
    }

    @Test
    public void guideFromTheBottomBarJustCloses() throws Exception {
        AppRun.install();
        ECFSearchGuide guide = Robolectric.buildActivity(ECFSearchGuide.class).setup().get();
        // Opened without fromLogin, the third exit only finishes the guide and leaves helpshow
        // false.
        guide.findViewById(R.id.guide_exit3).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(SharePreferenceHelper.getBoolean(guide, "helpshow_pref", "helpshow", false));
    }

    @Test
    public void noNetworkShowsTheInitErrorWhoseOkClosesEveryScreen() throws Exception {
        AppRun.install();
        // With the network down, both a main screen created beforehand and the splash are alive;
        // the splash must show the init error within 30 s and start no activity.
        AppRun.server.setNetworkUp(false);
        EcfsearchActivity other = Robolectric.buildActivity(EcfsearchActivity.class,
                new Intent().putExtra("fromLogin", true)).create().get();
        ECFSplash splash = Robolectric.buildActivity(ECFSplash.class).setup().get();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.dialog_msg_init_error), shadowOf(dialog).getMessage());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // OK finishes every open screen, including the earlier main screen.
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(splash.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void startupReportsFailureWhenTheScriptCannotBeInstalled() throws Exception {
        android.app.Application app = AppRun.install();
        // a file where the app's private folder belongs
        FileUtil.writeFile("", "/data/data/com.calbedor.ecfsearch/files", "utf-8");
        // -1 means no message yet. run() is called directly, so the work happens on the test
        // thread, and the handler records the what of the message it receives; the test expects 1
        // for this failure.
        int[] result = { -1 };
        new StartupThread(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                result[0] = msg.what;
            }
        }).run();
        AppRun.waitFor(() -> result[0] != -1, 1000);
        assertEquals(1, result[0]);
    }
}
