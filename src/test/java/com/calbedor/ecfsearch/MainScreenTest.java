/*
 * Drives the main search screen under Robolectric the way a user would: it types into the search
 * field, clicks the screen's own buttons and grids, and dispatches touches. It then checks what
 * the shadows record, such as the last URL the embedded WebView loaded, view visibility,
 * background resource ids, started intents, toasts and dialogs. Each test begins from a main
 * screen built in start(), and the search, tapItem and drawable helpers are the shared ways into
 * it. Background work such as icon downloads, list refreshes and pager modules is awaited with
 * time limits rather than assumed to finish at once.
 */
package com.calbedor.ecfsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.calbedor.ecfsearch.adapter.ECFSearchGridAdapter;
import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.ecfsearch.service.ECFDataFactory;
import com.calbedor.ecfsearch.view.ui.ChildView;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.HashUtil;
import com.calbedor.tools.android.SharePreferenceHelper;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

/** The jobs of the main screen, each through the screen's own views. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The main screen under test; a new instance is built before every test.
     */
    private EcfsearchActivity main;
    /**
     * The screen's embedded browser; its shadow keeps the last loaded URL, the history and the
     * forward and reload counts that most assertions read.
     */
    private WebView web;

    @Before
    public void start() throws Exception {
        main = AppRun.startMain();
        // Looked up once here; the tests read it through shadowOf.
        web = (WebView) main.findViewById(R.id.page_web_viewer);
    }

    /**
     * Goes through the real input field and search button rather than a search method, so the
     * empty-keyword check and history saving run as they would for a user.
     */
    private void search(String keyword) {
        main.searchInput.setText(keyword);
        AppRun.click(main.findViewById(R.id.button_search));
    }

    /**
     * performItemClick needs the child view, its position and an id, and the position is passed as
     * the id too; getChildAt only returns a view for a laid-out child, so position must name a
     * visible cell.
     */
    private static void tapItem(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Returns the resource id the view's background was created from, which is how the tests tell
     * an enabled arrow from a disabled one.
     */
    private int drawable(int viewId) {
        return shadowOf(main.findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    @Test
    public void searchOpensTheEngineUrlAndKeepsTheKeyword() throws Exception {
        // An empty keyword must not load anything, so the viewer's last URL stays null.
        search("");
        assertNull(shadowOf(web).getLastLoadedUrl());

        search("冬 天");
        // The keyword is percent-encoded as UTF-8 with its space turned into '+', placed after
        // word= in the first engine's URL, which ends in an empty from= parameter.
        assertEquals("http://wap.baidu.com/s?word=%E5%86%AC+%E5%A4%A9&from=", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_viewer).getVisibility());
        // The searched keyword is appended to the "keylist" string in the "UserList" preferences
        // after a '|' separator.
        assertTrue(SharePreferenceHelper.getString(main, "UserList", "keylist", "").endsWith("|冬 天"));

        // A second screen opened as after login reads the stored history back: the keyword is in
        // its history list and the search field's suggestion adapter has entries.
        EcfsearchActivity next = Robolectric.buildActivity(EcfsearchActivity.class,
                new Intent().putExtra("fromLogin", true)).setup().get();
        assertTrue(next.historyList.contains("冬 天"));
        assertTrue(next.searchInput.getAdapter().getCount() > 0);
    }

    @Test
    public void pickedEngineChangesTheIconAndTheSearchUrl() throws Exception {
        // The title bar icon opens the engine picker as a popup held in a static field of the
        // screen class.
        AppRun.click(main.findViewById(R.id.titlebar_icon));
        PopupWindow popup = EcfsearchActivity.popupWindow;
        assertTrue(popup.isShowing());
        // Engine icons are cached under the cache folder by the hash of their URL; the test waits
        // up to 10 s for the second engine's icon file before choosing that engine.
        String icon = AppConstants.cacheDir + HashUtil.hash(
                ((com.calbedor.ecfsearch.module.SearchEntity) main.popupEntities.get(1)).getIconUrl());
        assertTrue(AppRun.waitFor(() -> FileUtil.exists(icon), 10000));

        // Choosing the second engine closes the popup, and later searches use its URL pattern,
        // with a keyword parameter and no from= suffix.
        tapItem((AdapterView<?>) popup.getContentView().findViewById(R.id.popup_grid), 1);
        assertFalse(popup.isShowing());
        search("雪");
        assertEquals("http://wap.sogou.com/web/searchList.jsp?keyword=%E9%9B%AA", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void hotGridsOpenTheirItemsAndRefresh() throws Exception {
        // A hot item opens the first engine's search for its title and adds the title to history
        // like a typed keyword; here the title appears in the URL unencoded.
        tapItem((AdapterView<?>) main.findViewById(R.id.main_grid), 1);
        assertEquals("http://wap.baidu.com/s?word=火车票&from=", shadowOf(web).getLastLoadedUrl());
        assertTrue(main.historyList.contains("火车票"));

        // An item of the second grid opens its own address rather than a search.
        tapItem((AdapterView<?>) main.findViewById(R.id.second_grid), 2);
        assertEquals("http://map.example.com/", shadowOf(web).getLastLoadedUrl());

        // While hot items reload, the refresh button is INVISIBLE, so it keeps its space; it
        // returns to VISIBLE when loading ends, with four hot items fetched.
        main.refreshButton.performClick();
        assertEquals(View.INVISIBLE, main.refreshButton.getVisibility());
        assertTrue(AppRun.waitFor(() -> main.refreshButton.getVisibility() == View.VISIBLE, 10000));
        assertEquals(4, main.hotEntities.size());
    }

    @Test
    public void gridCellShowsOnlyItsOwnIcon() throws Exception {
        // An item whose icon is never found keeps the default icon, while the first user item's
        // icon moves off the default once its download finishes.
        SearchEntity noIcon = new SearchEntity();
        noIcon.setTitle("无图标");
        noIcon.setIconUrl("http://icons.appserver.example/icons/missing.png");
        ECFSearchGridAdapter adapter = new ECFSearchGridAdapter(main, Arrays.asList(main.userEntities.get(0), noIcon));
        ImageView first = (ImageView) adapter.getView(0, null, null).findViewById(R.id.iconitem);
        ImageView second = (ImageView) adapter.getView(1, null, null).findViewById(R.id.iconitem);
        assertTrue(AppRun.waitFor(() -> shadowOf(first.getDrawable()).getCreatedFromResId() != R.drawable.default_app_ico, 10000));
        assertEquals(R.drawable.default_app_ico, shadowOf(second.getDrawable()).getCreatedFromResId());

        // a cell that showed an item with no icon, reused for one that has an icon, shows it
        noIcon.setIconUrl(null);
        // The cell is first bound to an item with a null icon URL and then handed back as
        // convertView for the first item, so binding must undo whatever the null case set on the
        // icon view.
        View cell = new ECFSearchGridAdapter(main, Arrays.asList(noIcon)).getView(0, null, null);
        adapter.getView(0, cell, null);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iconitem).getVisibility());
    }

    @Test
    public void pagerShowsStoredModulesInOrderAndReloadsAfterAnError() throws Exception {
        // Two stored modules, in this order, decide what the pager shows and in what order: the
        // jokes page first, then the second entry's news page.
        ECFDataFactory.saveAppListJson(main, new JSONArray("[{\"guid\":\"module-jokes\"},{\"guid\":\"YOUR_APP_GUID\"}]"));
        // Proxy port 1 makes the HTTP fetches fail, and deleting the cache folder leaves nothing
        // stored to fall back on, so the refresh must end on the error view with the pager GONE.
        System.setProperty("http.proxyPort", "1");
        FileUtil.delete(AppConstants.cacheDir);
        AppRun.click(main.findViewById(R.id.refresh_list));
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.error_view).getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, main.findViewById(R.id.page_view).getVisibility());

        // Pointing the proxy back at the test server lets the next refresh succeed; the wait ends
        // only when the error view is GONE and the screen reports its lists loaded.
        System.setProperty("http.proxyPort", String.valueOf(AppRun.server.port()));
        AppRun.click(main.findViewById(R.id.refresh_list));
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.error_view).getVisibility() == View.GONE
                && AppRun.loaded(main), 20000));
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.page_view);
        // Each page's texts are joined with " | ", so the first page reads its title and then its
        // subtitle.
        assertEquals("笑话 | 每日一笑", AppLauncher.texts(pager.getChildAt(0)));
        assertTrue(AppLauncher.texts(pager.getChildAt(1)).startsWith("每日新闻 | 今日要闻"));

        // a link tapped in a page opens in the web viewer
        WebView content = (WebView) pager.getChildAt(0).findViewById(R.id.eel_reader_textview_blog_content);
        // Handing a URL to the page WebView's client is what a link tap does; the URL must end up
        // in the main viewer.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "http://jokes.example.com/more");
        assertEquals("http://jokes.example.com/more", shadowOf(web).getLastLoadedUrl());

        // a tap on the pager reaches a touch listener set on it, swaps the header layout and
        // highlights the pages
        int[] touches = { 0 };
        // The listener returns false so events still reach the pager's own handling; counting the
        // down and the up gives 2.
        pager.setOnTouchListener((v, event) -> {
            touches[0]++;
            return false;
        });
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(2, touches[0]);
        // The first tap expands the header layout to MATCH_PARENT and gives the first page's
        // container the selected list background colour.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, main.headerLayout.getLayoutParams().height);
        View container = ((ChildView) main.childViews.get(0)).getRootView();
        assertEquals(main.getResources().getColor(R.color.list_background_selected),
                ((ColorDrawable) container.getBackground()).getColor());
        // Calling onTouchEvent directly skips the counting listener; this second tap toggles the
        // header back to the bottom bar height.
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals((int) main.getResources().getDimension(R.dimen.bottom_bar_height), main.headerLayout.getLayoutParams().height);
    }

    @Test
    public void webViewerButtonsFollowTheHistory() throws Exception {
        // the engine keeps each loaded page in its history and tells the screen when it has loaded
        for (String keyword : new String[] { "a", "b" }) {
            // pushEntryToHistory and onPageFinished do what a real engine does after a load, so
            // after two searches the viewer can go back.
            search(keyword);
            shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        assertEquals(R.drawable.web_back, drawable(R.id.bar_back));
        // Going back from the second page reaches the first history entry, where back is disabled
        // and forward enabled.
        AppRun.click(main.findViewById(R.id.btn_back));
        assertEquals(R.drawable.web_back_disabled, drawable(R.id.bar_back));
        assertEquals(R.drawable.web_forward, drawable(R.id.bar_forward));
        AppRun.click(main.findViewById(R.id.btn_forward));
        // Forward and reload are each passed to the WebView exactly once.
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        AppRun.click(main.findViewById(R.id.reload_layout));
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Progress below 100 shows the loading bar, and 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, main.loadingBar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, main.loadingBar.getVisibility());

        // a file of a known type goes to a viewer, a page stays here
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x.example.com/song.mp3"));
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals("audio/*", viewer.getType());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x.example.com/page.html");
        assertEquals("http://x.example.com/page.html", shadowOf(web).getLastLoadedUrl());

        // no system browser here: an error toast
        shadowOf(main.getApplication()).checkActivities(true);
        AppRun.click(main.findViewById(R.id.open_in_browser));
        assertEquals(main.getString(R.string.opensystembrowsererror), ShadowToast.getTextOfLatestToast());
        // another browser opens the page
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);
        AppRun.click(main.findViewById(R.id.open_in_browser));
        assertEquals(web.getUrl(), shadowOf(main).getNextStartedActivity().getDataString());

        // The home button hides the viewer and brings back the bottom menu.
        AppRun.click(main.findViewById(R.id.home_layout));
        assertEquals(View.GONE, main.findViewById(R.id.web_viewer).getVisibility());
        assertEquals(View.VISIBLE, main.bottomMenu.getMenuView().getVisibility());
    }

    @Test
    public void bottomBarOpensItsScreensAndBackAsksToExit() throws Exception {
        View bar = main.bottomMenu.getMenuView();
        // With the viewer hidden, the layout switch leaves it GONE. After a search, BACK hides the
        // viewer and resets the web icon background, and the switch then shows the viewer again.
        AppRun.click(bar.findViewById(R.id.menuChangeLayout));
        assertEquals(View.GONE, main.findViewById(R.id.web_viewer).getVisibility());
        search("x");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(View.GONE, main.findViewById(R.id.web_viewer).getVisibility());
        assertEquals(R.drawable.main_menu_buttom, shadowOf(bar.findViewById(R.id.web_icon).getBackground()).getCreatedFromResId());
        AppRun.click(bar.findViewById(R.id.menuChangeLayout));
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_viewer).getVisibility());

        // Each bar item at index i must start the screen at the same index in screens.
        int[] items = { R.id.menuHelpLayout, R.id.menuBackGroundLayout, R.id.menuDingLayout };
        Class<?>[] screens = { ECFSearchGuide.class, ECFSearchChangeBackground.class, ECFSearchModules.class };
        for (int i = 0; i < items.length; i++) {
            AppRun.click(bar.findViewById(items[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The more item opens a popup grid whose second cell opens the about screen and closes the
        // popup; the MENU key toggles the same popup open and shut.
        AppRun.click(bar.findViewById(R.id.menuMoreLayout));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        tapItem((AdapterView<?>) menu.getContentView().findViewById(R.id.grid_view), 1);
        assertEquals(ECFHelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(menu.isShowing());
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(menu.isShowing());

        // The first BACK hides the web viewer left open above, and only the second asks to exit;
        // confirming finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.exit_message), shadowOf(exit).getMessage());
        AppRun.click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }
}
