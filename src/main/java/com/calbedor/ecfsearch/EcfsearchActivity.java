/*
 * A search home screen that pairs a native dashboard (bottom menu, app pager, keyword grids) with
 * an embedded WebView. onCreate wires the views to the shared listener objects. onResume either
 * starts a StartupThread check or, once that check has started, runs the background loaders, whose
 * results come back through the Handler fields. Grid taps and searches go through openUrl, which
 * uses switchView to swap the dashboard for the browser container; the back key swaps it back.
 * Search history is kept in one '|'-joined preference string, mirrored in historyList and the
 * dropdown adapter.
 */
package com.calbedor.ecfsearch;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commonframework.util.StartupThread;
import com.calbedor.commonframework.view.ECFBaseActivity;
import com.calbedor.commonframework.view.OnMenuItemClickListener;
import com.calbedor.ecfsearch.adapter.ECFSearchGridAdapter;
import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.ecfsearch.service.ECFDataFactory;
import com.calbedor.ecfsearch.view.ui.ChildView;
import com.calbedor.ecfsearch.view.ui.ECFSearchBottomMenu;
import com.calbedor.ecfsearch.view.ui.FlingAndScrollViewer;
import com.calbedor.ecfsearch.view.ui.TipPointView;
import com.calbedor.tools.HashUtil;
import com.calbedor.tools.ImageLoader;
import com.calbedor.tools.StringFormatter;
import com.calbedor.tools.android.CheckUpdateThread;
import com.calbedor.tools.android.Logger;
import com.calbedor.tools.android.SharePreferenceHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppConstants;
import unnamed.ApiConfig;
import unnamed.AppListRunnable;
import unnamed.LoadHotKeywordsTask;
import unnamed.LoadModulesTask;
import unnamed.LoadSearchEnginesTask;

public class EcfsearchActivity extends ECFBaseActivity{

    GridView popupGridView, hotGridView, userGridView;
    ECFSearchGridAdapter popupAdapter, hotAdapter, userAdapter;
    /**
     * Untyped lists: the code casts items of popupEntities, hotEntities and userEntities to
     * SearchEntity and items of childViews to ChildView; childViews is created lazily by
     * startLoaders.
     */
    ArrayList popupEntities, hotEntities, userEntities, childViews;
    ProgressBar loadingBar;
    protected ECFSearchBottomMenu bottomMenu;
    FrameLayout.LayoutParams bottomLayoutParams, fullLayoutParams;
    /**
     * Static, so every instance of this activity shares one popup; onDestroy clears it only while
     * it still shows this instance's popupView.
     */
    static PopupWindow popupWindow;
    WebView webView;
    private LinearLayout backLayout, forwardLayout, reloadLayout,
            stopLayout, homeLayout, backgroundLayout;
    LinearLayout headerLayout;
    TipPointView tipPointView;
    FlingAndScrollViewer appPager;
    boolean headerExpanded = false;
    private View errorView, webContainer, retryButton;
    private TextView errorText;
    private int bottomBarHeight = 100;//calculated when inflated

    AutoCompleteTextView searchInput;
    private ImageView searchButton, backIcon, homeIcon, forwardButton, stopButton, backButton;

    /**
     * Starts as the default search URL and is replaced by selectSearchEngine when a picked engine
     * has both a cached icon and a URL.
     */
    String homeUrl = ApiConfig.baiduSearchUrl;
    /**
     * Set on the first openUrl and never reset here; while true, the back key in the browser
     * returns to the dashboard instead of asking to exit.
     */
    boolean webIconSet = false;

    private View popupView;

    //hide the pager and show the error layout
    protected final void showError() {
        appPager.setVisibility(View.GONE);
        tipPointView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorText.setText(R.string.network_error_message);
    }

    //hide the error layout and show the pager
    protected final void hideError() {
        appPager.setVisibility(View.VISIBLE);
        tipPointView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The package name is set before super.onCreate, so it is already in place while the base
        // class sets up.
        AppConstants.packageName = getClass().getPackage().getName();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // getDimension returns pixels as a float, and the cast truncates it, e.g. 48.75 becomes
        // 48.
        bottomBarHeight = (int) getResources().getDimension(R.dimen.bottom_bar_height);

        headerLayout = (LinearLayout) findViewById(R.id.main_header);

        fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // Full width and exactly bottomBarHeight tall, anchored to the bottom by the gravity
        // below.
        bottomLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                bottomBarHeight);
        bottomLayoutParams.gravity = Gravity.BOTTOM;

        tipPointView = (TipPointView) findViewById(R.id.tip_points);
        appPager = (FlingAndScrollViewer) findViewById(R.id.page_view);
        appPager.setTipView(tipPointView);
        appPager.setOnSingleClickListener(new ToggleLayoutClickListener(this));

        bottomMenu = new ECFSearchBottomMenu(this);
        LinearLayout menuContainer = (LinearLayout) findViewById(R.id.bottom_bar_container);
        // Clears any children declared in the layout so the menu view is the container's only
        // child.
        menuContainer.removeAllViews();
        menuContainer.addView(bottomMenu.getMenuView(), new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        bottomMenu.setMenuItemClickListener(menuClickListener);

        popupView = getLayoutInflater().inflate(R.layout.popup_grid, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        // The popup is given a non-null background and focus so that it can take the back key and
        // close.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        popupGridView = (GridView) popupView.findViewById(R.id.popup_grid);
        popupGridView.setOnItemClickListener(itemClickListener);

        appIconView = (ImageView) findViewById(R.id.titlebar_icon);
        appIconView.setOnClickListener(clickListener);

        hotGridView = (GridView) findViewById(R.id.main_grid);
        hotGridView.setOnItemClickListener(itemClickListener);

        refreshButton = (ImageView) findViewById(R.id.refresh_list_hot);
        refreshButton.setOnClickListener(clickListener);
        refreshProgress = (ProgressBar) findViewById(R.id.refresh_progress);
        refreshProgress.setVisibility(View.GONE);

        userGridView = (GridView) findViewById(R.id.second_grid);
        userGridView.setOnItemClickListener(itemClickListener);


        webContainer = findViewById(R.id.web_viewer);
        webView = (WebView) webContainer.findViewById(R.id.page_web_viewer);

        WebSettings websettings = webView.getSettings();
        websettings.setSupportZoom(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setAllowFileAccess(true);

        // JavaScript runs, but scripts cannot open new windows without a user action.
        websettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        loadingBar = (ProgressBar) findViewById(R.id.web_progress);

        backIcon = (ImageView) webContainer.findViewById(R.id.back_icon);
        backButton = (ImageView) webContainer.findViewById(R.id.bar_back);
        forwardButton = (ImageView) webContainer.findViewById(R.id.bar_forward);
        stopButton = (ImageView) webContainer.findViewById(R.id.bar_stop);
        homeIcon = (ImageView) webContainer.findViewById(R.id.home_icon);
        // Runs before any page loads, so a new WebView with no history gets the disabled back and
        // forward images.
        updateNavButtons();

        backLayout = (LinearLayout) webContainer.findViewById(R.id.btn_back);
        forwardLayout = (LinearLayout) webContainer.findViewById(R.id.btn_forward);
        reloadLayout = (LinearLayout) webContainer.findViewById(R.id.reload_layout);
        stopLayout = (LinearLayout) webContainer.findViewById(R.id.open_in_browser);
        homeLayout = (LinearLayout) webContainer.findViewById(R.id.home_layout);

        backLayout.setOnClickListener(clickListener);
        forwardLayout.setOnClickListener(clickListener);
        reloadLayout.setOnClickListener(clickListener);
        stopLayout.setOnClickListener(clickListener);
        homeLayout.setOnClickListener(clickListener);

        searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
        searchButton = (ImageView) findViewById(R.id.button_search);
        searchButton.setOnClickListener(clickListener);

        errorView = findViewById(R.id.error_view);
        errorText = (TextView) errorView.findViewById(R.id.error_text);
        retryButton = errorView.findViewById(R.id.refresh_list);
        retryButton.setOnClickListener(clickListener);

        backgroundLayout = (LinearLayout) findViewById(R.id.globe_background_layout);

        // The preference stores a drawable resource id; without a stored value the default
        // background id is used.
        int background = SharePreferenceHelper.getIntWithDefault(this, "userbackground",
                "userbackground", R.drawable.default_background);
        backgroundLayout.setBackgroundResource(background);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateThread != null) {
            updateThread.cancel();
        }
        // Lets go of the static popup, unless a newer screen has already made its own.
        if (popupWindow != null && popupWindow.getContentView() == popupView) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A back press while the browser is showing returns to the dashboard and consumes
                // the key without reaching super.
                if (webIconSet && webView.getVisibility() == View.VISIBLE) {
                    switchView(true);
                    return false;
                }
                new AlertDialog.Builder(this)
                        .setTitle("退出")
                        .setMessage(R.string.exit_message)
                        .setPositiveButton(R.string.ok_button,
                                new ExitAppDialogListener(this))
                        .setNegativeButton(R.string.cancel_go_on,
                                new DismissDialogListener(this))
                        .create().show();
                // the dialog decides whether to exit
                return true;
            case KeyEvent.KEYCODE_MENU:
                // No return here, so after toggling the menu the key also reaches the base class.
                bottomMenu.toggle();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // loginChecker is non-null once this instance has started the startup check, so later
        // resumes skip the check and load at most once while needsLoad is true.
        if (getIntent().getBooleanExtra("fromLogin", false) ||
                loginChecker != null) {
            if (needsLoad) {
                checkUpdate();
                needsLoad = false;
                startLoaders();
            }
        } else {
            // Shows dialog id 1 (also shown by startLoaders) while StartupThread reports to
            // loginHandler.
            showDialog(1);
            loginChecker = new StartupThread(this, loginHandler);
            loginChecker.start();
        }
    }

    void switchView(boolean showHome) {
        if (showHome) {
            //switch back to the homepage view
            bottomMenu.setVisibility(View.VISIBLE);
            // Hiding both the container and the WebView itself keeps the pair consistent with the
            // visibility test in onKeyDown.
            webContainer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            // Stops any page still loading once it is hidden; the reflective onPause then pauses
            // the WebView.
            webView.stopLoading();

            callWebViewMethod("onPause");
        } else {
            //switch to the web viewer
            bottomMenu.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);

            callWebViewMethod("onResume");
        }
    }

    final void openUrl(String url) {
        if (!webIconSet) {
            // Done only once: the first opened page switches the bottom menu's web icon to its
            // active image.
            webIconSet = true;
            ((ImageView) bottomMenu.getMenuView().findViewById(R.id.web_icon)).setBackgroundResource(R.drawable.main_menu_buttom);
        }
        switchView(false);
        webView.loadUrl(url);
    }

    // invokes a no-argument WebView method by name through reflection
    private void callWebViewMethod(String method) {
        if (webView == null) {
            return;
        }
        try {
            // getMethod finds only public, no-argument methods; if the name is missing or the call
            // fails, the error is logged and the screen switch goes on.
            Class webViewClass = WebView.class;
            @SuppressWarnings("unchecked")
            Method m = webViewClass.getMethod(method);
            m.invoke(webView);
        } catch (NoSuchMethodException ex) {
            Logger.debug("No such method: " + method, ex.toString());
        } catch (IllegalAccessException ex) {
            Logger.debug("Illegal Access: " + method, ex.toString());
        } catch (InvocationTargetException ex) {
            Logger.debug("Invocation Target Exception: " + method, ex.toString());
        }
    }

    // picks the search engine shown at the given position of the popup grid
    void selectSearchEngine(int position) {
        // Accepts 0 to size-1 only; with an empty list, size-1 is -1 and nothing passes.
        if (position >= 0 && position <= popupEntities.size() - 1) {
            SearchEntity entity = (SearchEntity) popupEntities.get(position);
            // Icons are read from the cache directory under a hash of their URL; a missing file
            // yields null and leaves the current engine in place.
            Drawable drawable = ImageLoader.loadFromFile(AppConstants.cacheDir
                    + HashUtil.hash(entity.getIconUrl()), null);
            if (drawable != null && entity.getUrl() != null) {
                appIconView.setBackgroundDrawable(drawable);
                homeUrl = entity.getUrl();
            }
            // The popup closes for every in-range position, even when the engine could not be
            // applied.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    // fills the pager with the user's apps, in the order stored for the user
    void initUserAppList(List list) {
        try {
            Logger.debug(className, "initUserAppList enter");
            // Both the pager and childViews are emptied so the rebuilt list does not keep old
            // pages; childViews must already exist, as startLoaders ensures.
            appPager.removeAllViews();
            childViews.clear();
            JSONArray array = ECFDataFactory.readAppListJson(this);
            // Page order comes from the stored JSON, not from list: stored guids [b, a] with list
            // [a, b, c] give pages b then a, and c is left out. A stored guid with no match adds
            // nothing.
            for (int i = 0; i < array.length(); i++) {
                String guid = array.getJSONObject(i).getString("guid");
                for (SearchEntity entity : (List<SearchEntity>) list) {
                    // Guids are compared without regard to case, and only the first matching
                    // entity is used.
                    if (!entity.getGuid().equalsIgnoreCase(guid)) {
                        continue;
                    }
                    try {
                        ChildView view = new ChildView(this, entity);
                        view.setWebViewLoadListener(new ChildViewLoadListener(this));
                        appPager.addView(view.getRootView());
                        childViews.add(view);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The break follows the try, so a match whose ChildView fails to build is
                    // skipped rather than retried with a later duplicate.
                    break;
                }
            }
            Logger.debug(className, "initUserAppList array.length=" + array.length());
            Logger.debug(className, "initUserAppList viewer.length=" + appPager.getChildCount());
            // Shows the first page and matches the tip points to it.
            appPager.setToScreen(0);
            tipPointView.setCurrentPoint(0);
            // One point for each page added.
            tipPointView.setPointCount(appPager.getChildCount());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    // searches for the keyword at the given position of the hot grid
    void openHotItem(int position) {
        if (position >= 0 && position <= hotEntities.size() - 1) {
            String keyword = ((SearchEntity) hotEntities.get(position)).getKeyword();
            if (keyword != null) {
                // The keyword goes into the default search URL template rather than homeUrl, and
                // is saved to history after the page opens.
                openUrl(StringFormatter.format(ApiConfig.baiduSearchUrl, new Object[]{keyword}));
                saveSearchKeyword(keyword);
            } else {
                showMessage(R.string.item_unavailable);
            }
        }
    }

    void setChildViewsEditable(boolean editable) {
        // Sets the same highlight state on every ChildView built by initUserAppList.
        int size = childViews.size();
        for (int i = 0; i < size; i++) {
            ((ChildView) childViews.get(i)).setHighlighted(editable);
        }
    }

    // opens the page of the item at the given position of the user grid
    void openUserItem(int position) {
        if (position >= 0 && position <= userEntities.size() - 1) {
            // Entities without a URL show a message instead of opening an empty page.
            String url = ((SearchEntity) userEntities.get(position)).getUrl();
            if (url != null) {
                openUrl(url);
            } else {
                showMessage(R.string.item_unavailable);
            }
        }
    }

    //check to see if a newer version exists
    private CheckUpdateThread updateThread = null;

    final void checkUpdate() {
        // Only one update check runs per activity instance; onDestroy cancels it.
        if (updateThread == null) {
            updateThread = new CheckUpdateThread(this, AppConstants.updateCheckPath, AppConstants.updateCheckKey, AppConstants.updateSavePath);
            updateThread.setCheckUpdateListener(new ToolsCallback(this));
            updateThread.start();
        }
    }

    private LoadSearchEnginesTask engineLoader;
    private AppListRunnable listLoader;
    private LoadModulesTask moduleLoader;
    private LoadHotKeywordsTask hotListLoader;

    private StartupThread loginChecker = null;

    final void startLoaders() {
        // Shows dialog id 1 while the loaders run.
        showDialog(1);

        if (childViews == null) {
            childViews = new ArrayList();
        }

        // Reads the background again so a choice saved since onCreate takes effect.
        int background = SharePreferenceHelper.getIntWithDefault(this, "userbackground",
                "userbackground", R.drawable.default_background);
        backgroundLayout.setBackgroundResource(background);

        // This must run before any saveSearchKeyword call, which relies on historyBuilder and
        // historyList existing.
        loadHistory();

        // The previous task is stopped before a new one starts, so a repeated load does not leave
        // two tasks reporting to the same handler.
        if (engineLoader != null) {
            engineLoader.stop();
        }
        engineLoader = new LoadSearchEnginesTask(engineHandler);
        // Each loader runs on its own plain thread and reports back through the Handler passed to
        // it.
        new Thread(engineLoader).start();

        loadHotList();

        if (listLoader != null) {
            listLoader.stop();
        }
        listLoader = new AppListRunnable(listHandler);
        new Thread(listLoader).start();

        if (moduleLoader != null) {
            moduleLoader.stop();
        }
        moduleLoader = new LoadModulesTask(moduleHandler);
        new Thread(moduleLoader).start();
    }

    ArrayList historyList;
    ArrayAdapter historyAdapter;
    StringBuilder historyBuilder;

    /**
     * Rebuilds the history from the preference string, reusing the list and builder where they
     * already exist so that the adapter bound to historyList keeps the same list.
     */
    private void loadHistory() {
        if (historyList == null) {
            historyList = new ArrayList();
        } else {
            historyList.clear();
        }

        if (historyBuilder == null) {
            historyBuilder = new StringBuilder();
        } else {
            historyBuilder.delete(0, historyBuilder.length());
        }

        historyBuilder.append(SharePreferenceHelper.getString(this, "UserList",
                "keylist", ""));
        if (historyBuilder.length() > 0) {
            historyList.clear();
            // The pipe is escaped because split takes a regular expression, where a bare '|' means
            // alternation.
            String[] array = historyBuilder.toString().split("\\|");
            for (int i = 0; i < array.length; ++i) {
                historyList.add(array[i]);
            }
        } else {
            // With no saved history, the builder is given a one-letter start, so it is never empty
            // and the next save appends "|keyword" after it.
            historyBuilder.append("A");
        }

        if (historyAdapter == null) {
            // The adapter is created and attached once; later loads only notify it, because
            // historyList is the same object.
            historyAdapter = new ArrayAdapter(this, R.layout.list_text_item, historyList);
            searchInput.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    final void loadHotList() {
        // The refresh button is swapped for a spinner until the hot-keyword task reports back.
        refreshButton.setVisibility(View.INVISIBLE);
        refreshProgress.setVisibility(View.VISIBLE);

        if (hotListLoader != null) {
            hotListLoader.stop();
        }
        hotListLoader = new LoadHotKeywordsTask(hotListHandler);
        new Thread(hotListLoader).start();
    }

    // the step onResume takes before loading: a later resume does not load again
    final void markLoaded() {
        needsLoad = false;
    }

    // Keeps the keyword in the search history. A substring test on the '|'-joined history text: a
    // term already contained there is not stored or added to the dropdown again.
    final void saveSearchKeyword(String keyword) {
        // A substring match on the whole text: with history "news|weather", the keyword "new" is
        // found inside "news" and is skipped.
        if (historyBuilder.indexOf(keyword) == -1) {
            historyBuilder.append("|").append(keyword);
            SharePreferenceHelper.setSharepreferenceString(this, "UserList", "keylist", historyBuilder.toString());
            historyList.add(keyword);
            // A new adapter with the dropdown item layout replaces the one set up in loadHistory,
            // so the dropdown shows the new keyword right away.
            historyAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, historyList);
            searchInput.setAdapter(historyAdapter);
        }
    }

    final void showBrowserError() {
        showMessage(R.string.opensystembrowsererror);
    }

    ImageView appIconView, refreshButton;
    ProgressBar refreshProgress;


    private int loadState = 0;


    /**
     * handler and runnable classes
     **/

    private Handler loginHandler = new EcfsearchHandler(this);
    /**
     * Handlers by task: hotListHandler serves LoadHotKeywordsTask, listHandler AppListRunnable,
     * engineHandler LoadSearchEnginesTask and moduleHandler LoadModulesTask.
     */
    private Handler hotListHandler = new GridLoadHandler(this);
    private Handler listHandler = new SecondGridHandler(this);
    private Handler engineHandler = new IconGridHandler(this);
    private Handler moduleHandler = new SearchListHandler(this);

    private OnMenuItemClickListener menuClickListener = new MenuClickListener(this);
    /**
     * One instance serves the title icon, refresh, retry, search button and the five browser
     * toolbar layouts. Field initializers run at construction, before onCreate, so it exists when
     * those views receive it.
     */
    private View.OnClickListener clickListener = new SearchBarClickListener(this);

    /**
     * Shared by the popup, hot and user grids.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);

    final void updateNavButtons() {
        // Each button shows its active image only when the WebView history allows that move; call
        // this after navigation to keep the buttons in step.
        if (webView.canGoBack()) {
            backButton.setBackgroundResource(R.drawable.web_back);
        } else {
            backButton.setBackgroundResource(R.drawable.web_back_disabled);
        }
        if (webView.canGoForward()) {
            forwardButton.setBackgroundResource(R.drawable.web_forward);
        } else {
            forwardButton.setBackgroundResource(R.drawable.web_forward_disabled);
        }
    }

}
