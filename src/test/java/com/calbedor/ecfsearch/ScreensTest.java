/*
 * Opens the screens reached from the main screen's bottom bar and its more menu, and drives each
 * one through its own views or preference clicks. It then checks what each screen stores in
 * preferences, in files and in the stored module list. open and openFromMore click from the main
 * screen and follow the started intent to the new activity, which the test then uses directly.
 * latestDialog lets posted work run before the newest alert is read.
 */
package com.calbedor.ecfsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.ecfsearch.service.ECFDataFactory;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.android.SharePreferenceHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

/** The module, background, settings and about screens, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private EcfsearchActivity main;

    @Before
    public void start() throws Exception {
        main = AppRun.startMain();
    }

    /**
     * Clicks a bottom bar item, then builds the activity the main screen started, cast to the
     * expected type.
     */
    private <T extends android.app.Activity> T open(int barItem, Class<T> type) {
        AppRun.click(main.bottomMenu.getMenuView().findViewById(barItem));
        return AppRun.follow(main, type);
    }

    /**
     * Opens the more popup and taps the cell at position; the tests below use position 1 for the
     * about screen and 2 for the settings.
     */
    private <T extends android.app.Activity> T openFromMore(int position, Class<T> type) {
        AppRun.click(main.bottomMenu.getMenuView().findViewById(R.id.menuMoreLayout));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        AdapterView<?> grid = (AdapterView<?>) menu.getContentView().findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return AppRun.follow(main, type);
    }

    private static AlertDialog latestDialog() {
        // Idling the main looper first runs any posted work, so a dialog shown from a click
        // handler exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The stored module list as JSON text, enough to check whether a guid is present.
     */
    private static String storedGuids(android.content.Context context) throws Exception {
        return ECFDataFactory.readAppListJson(context).toString();
    }

    private static void tap(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void modulesAreListedDeletedAndAdded() throws Exception {
        // The store starts with two modules; the screen must list both, with the second titled 天气.
        ECFDataFactory.saveAppListJson(main, new JSONArray("[{\"guid\":\"YOUR_APP_GUID\"},{\"guid\":\"module-weather\"}]"));
        ECFSearchModules modules = open(R.id.menuDingLayout, ECFSearchModules.class);
        assertTrue(AppRun.waitFor(() -> modules.items.size() == 2, 10000));
        AdapterView<?> grid = (AdapterView<?>) modules.findViewById(R.id.gridView_Modules);
        assertEquals("天气", modules.items.get(1).getTitle());

        // The first module cannot be deleted, so tapping it only shows the denial message; tapping
        // the second asks first, and the positive button removes it from both the list and the
        // store.
        tap(grid, 0);
        assertEquals(modules.getString(R.string.dialog_msg_delete_denide), shadowOf(latestDialog()).getMessage());
        tap(grid, 1);
        AppRun.click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, modules.items.size());
        assertFalse(storedGuids(modules).contains("module-weather"));

        // The add screen lists modules not yet stored; adding 笑话 stores module-jokes and drops it
        // from the add list, leaving one.
        AppRun.click(modules.findViewById(R.id.module_add_btn));
        ECFSearchAddModule add = AppRun.follow(modules, ECFSearchAddModule.class);
        assertTrue(AppRun.waitFor(() -> add.items.size() == 2, 10000));
        assertEquals("笑话", add.items.get(1).getTitle());
        tap((AdapterView<?>) add.findViewById(R.id.gridView_Modules), 1);
        assertTrue(AppRun.waitFor(() -> add.items.size() == 1, 10000));
        assertTrue(storedGuids(add).contains("module-jokes"));
        AppRun.click(add.findViewById(R.id.module_back_btn));

        // Back on the modules screen the list has two again; refreshing shows a progress dialog
        // that must close with the count unchanged.
        ECFSearchModules again = AppRun.follow(add, ECFSearchModules.class);
        assertTrue(AppRun.waitFor(() -> again.items.size() == 2, 10000));
        AppRun.click(again.findViewById(R.id.refresh_list));
        assertTrue(AppRun.waitFor(() -> !again.progressDialog.isShowing(), 10000));
        assertEquals(2, again.items.size());
        AppRun.click(again.findViewById(R.id.module_back_btn));
        // Leaving the modules screen starts a new main screen whose pager builds one child view
        // for each of the two stored modules.
        EcfsearchActivity next = AppRun.follow(again, EcfsearchActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.loaded(next) && next.childViews.size() == 2, 20000));
    }

    @Test
    public void chosenBackgroundIsStoredAndShown() throws Exception {
        ECFSearchChangeBackground screen = open(R.id.menuBackGroundLayout, ECFSearchChangeBackground.class);
        // Closing without a choice finishes the screen and leaves the userbackground preference
        // reading -1.
        AppRun.click(screen.findViewById(R.id.btnClose));
        assertTrue(screen.isFinishing());
        assertEquals(-1, SharePreferenceHelper.getInt(main, "userbackground", "userbackground"));

        screen = open(R.id.menuBackGroundLayout, ECFSearchChangeBackground.class);
        // Picking the cell at position 2 restarts the main screen, whose root background then
        // comes from bg2.
        tap((AdapterView<?>) screen.findViewById(R.id.gridView_background), 2);
        EcfsearchActivity next = AppRun.follow(screen, EcfsearchActivity.class);
        assertEquals(R.drawable.bg2, shadowOf(next.findViewById(R.id.globe_background_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsSwitchAndConfirms() throws Exception {
        ECFSetting setting = openFromMore(2, ECFSetting.class);
        CheckBoxPreference button = (CheckBoxPreference) setting.findPreference("joytools_set");
        // The joytools_set checkbox starts checked; unchecking it writes false into the app's
        // default preferences file.
        assertTrue(button.isChecked());
        button.setChecked(false); // what a tap on it does
        assertFalse(SharePreferenceHelper.getBoolean(setting, "com.calbedor.ecfsearch_preferences", "joytools_set", true));

        // Clear cache asks first: the negative button leaves datalist1.dat in place, while the
        // positive one deletes the whole cache folder behind a progress dialog and shows a toast.
        setting.onPreferenceTreeClick(setting.getPreferenceScreen(), setting.findPreference("clear_cache"));
        AppRun.click(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(FileUtil.exists(AppConstants.cacheDir + "datalist1.dat"));
        setting.onPreferenceTreeClick(setting.getPreferenceScreen(), setting.findPreference("clear_cache"));
        AppRun.click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppRun.waitFor(() -> !setting.progressDialog.isShowing(), 5000));
        assertFalse(FileUtil.exists(AppConstants.cacheDir));
        assertEquals(setting.getString(R.string.toast_deleteCache), ShadowToast.getTextOfLatestToast());

        // The startup item confirms the same way, deletes the startup file and shows a second
        // toast.
        setting.onPreferenceTreeClick(setting.getPreferenceScreen(), setting.findPreference("startup"));
        AppRun.click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppRun.waitFor(() -> !setting.progressDialog.isShowing(), 5000));
        assertFalse(FileUtil.exists(AppConstants.startupFile));
        assertEquals(2, ShadowToast.shownToastCount());

        // BACK dismisses the progress dialog.
        setting.showProgress();
        Dialog progress = setting.progressDialog;
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aboutShowsNameVersionAndHelp() throws Exception {
        ECFHelpActivity about = openFromMore(1, ECFHelpActivity.class);
        // The about screen shows the app name and version 1.0, and loads help.html from assets.
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.help_Title)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.help_VersionName)).getText().toString());
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) about.findViewById(R.id.helpWebView)).getLastLoadedUrl());
    }
}
