/*
 * Robolectric tests that start each time from a loaded main screen and drive feedback and update
 * through it, with AppRun.server reached as the HTTP proxy. The feedback tests open ReplyActivity
 * from the more menu and submit. They read the kept feedback back from the preferences and from
 * the server, post replies the way the server takes them, and check which reply dialogs show again
 * after dismiss or confirm. The update tests check the offer shown at startup, the download and
 * its install intent, the lack of an install and of any crash for packages from two local servers,
 * and silence when no newer version exists.
 */
package com.calbedor.ecfsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.tools.FileUtil;
import com.calbedor.tools.HashUtil;
import com.calbedor.tools.android.CheckUpdateThread;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.ReplyActivity;

/** Feedback with its reply, and the update check, through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUpdateTest {
    private EcfsearchActivity main;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh install with its guide marked seen, so the splash goes straight
        // to the main screen.
        main = AppRun.startMain();
    }

    private ReplyActivity openFeedback() {
        // The more item of the bottom menu opens a popup window; the first item of its grid is
        // expected to start the feedback screen, which follow checks.
        AppRun.click(main.bottomMenu.getMenuView().findViewById(R.id.menuMoreLayout));
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        AdapterView<?> grid = (AdapterView<?>) menu.getContentView().findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return AppRun.follow(main, ReplyActivity.class);
    }

    /**
     * Returns a showing AlertDialog whose message contains the text, or whose reply_text view
     * holds exactly the text, as in the new-reply dialog's own view. The looper is idled first so
     * that posted shows have run.
     */
    private static AlertDialog shownWith(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && (String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(text)
                    || dialog.findViewById(R.id.reply_text) != null
                    && ((TextView) dialog.findViewById(R.id.reply_text)).getText().toString().equals(text))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The server's operator replies to the feedback. */
    private static void reply(String id, String text) throws Exception {
        // Posts the reply text as the body to the address ReplyActivity reads replies from; the
        // request goes through the proxy to AppRun.server.
        HttpURLConnection post = (HttpURLConnection) new URL("http://feedback.whalecloud.com/feedback/replies?feedback_id=" + id).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(text.getBytes("utf-8"));
        }
        // Status 200 means the server took the reply.
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void feedbackIsSentKeptAndItsReplyShown() throws Exception {
        ReplyActivity feedback = openFeedback();
        AppRun.click(feedback.findViewById(R.id.feedback_submit));
        // Empty content only raises this toast and sends nothing.
        assertEquals(feedback.getString(R.string.UMEmptyFbNotAllowed), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("很好用");
        AppRun.click(feedback.findViewById(R.id.feedback_submit));
        TextView state = (TextView) feedback.findViewById(R.id.feedback_state);
        // The state text changes only when the post's broadcast reaches the receiver, which
        // waitFor lets run by idling the looper.
        assertTrue(AppRun.waitFor(() -> state.getText().toString().equals(feedback.getString(R.string.feedback_sent)), 10000));
        // A fresh install holds only this one feedback, so the first key is its id.
        String id = feedback.getSharedPreferences("feedback", 0).getAll().keySet().iterator().next();
        JSONObject kept = new JSONObject(feedback.getSharedPreferences("feedback", 0).getString(id, null));
        // "sent" is the state FeedbackUtils.markSucceeded writes.
        assertEquals("sent", kept.getString("state"));
        // The server keeps the feedback JSON under the same id, with the content as typed.
        assertEquals("很好用", new JSONObject(AppRun.server.feedback(id)).getString("content"));

        // the screen's own look for a reply (none yet) has ended; then the server's operator
        // replies, and the next visit shows it
        AppRun.waitFor(() -> false, 1000);
        reply(id, "谢谢，已修复");
        // onCreate fetches a reply for every kept feedback id, so this visit finds the new reply.
        openFeedback();
        assertTrue(AppRun.waitFor(() -> shownWith("谢谢，已修复") != null, 10000));
        AlertDialog reply = shownWith("谢谢，已修复");
        // After a dismiss, the test expects the same reply again on the next visit.
        AppRun.click(reply.findViewById(R.id.reply_dismiss));
        assertFalse(reply.isShowing());

        openFeedback();
        assertTrue(AppRun.waitFor(() -> shownWith("谢谢，已修复") != null, 10000));
        // After a confirm, the test expects nothing on the next visit; updateReplyContent skips
        // any reply stored as true under feedback_reply.
        AppRun.click(shownWith("谢谢，已修复").findViewById(R.id.reply_confirm));
        openFeedback();
        AppRun.waitFor(() -> false, 1000);
        assertEquals(null, shownWith("谢谢，已修复"));
    }

    @Test
    public void eachConfirmedReplyStaysRead() throws Exception {
        // Two feedbacks are sent on two visits, so two ids are kept.
        for (String content : new String[] { "第一条", "第二条" }) {
            ReplyActivity feedback = openFeedback();
            ((EditText) feedback.findViewById(R.id.feedback_content)).setText(content);
            AppRun.click(feedback.findViewById(R.id.feedback_submit));
            TextView state = (TextView) feedback.findViewById(R.id.feedback_state);
            assertTrue(AppRun.waitFor(() -> state.getText().toString().equals(feedback.getString(R.string.feedback_sent)), 10000));
        }
        AppRun.waitFor(() -> false, 1000);
        String[] ids = main.getSharedPreferences("feedback", 0).getAll().keySet().toArray(new String[0]);
        // Each reply text carries its id, so the two dialogs can be told apart.
        reply(ids[0], "答复" + ids[0]);
        reply(ids[1], "答复" + ids[1]);
        // Only one new-reply dialog shows at a time, and the two fetches may finish in either
        // order, so this returns whichever of the two replies is showing.
        Supplier<AlertDialog> shown = () -> shownWith("答复" + ids[0]) != null ? shownWith("答复" + ids[0]) : shownWith("答复" + ids[1]);
        // Each round confirms the reply shown, so the next round must find the other one.
        for (int round = 0; round < 2; round++) {
            openFeedback();
            assertTrue(AppRun.waitFor(() -> shown.get() != null, 10000));
            AppRun.click(shown.get().findViewById(R.id.reply_confirm));
        }
        openFeedback();
        AppRun.waitFor(() -> false, 1000);
        // With both replies confirmed, neither shows again.
        assertNull(shown.get());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The update offer was shown during startup and is found by a fixed text in its message.
        AlertDialog offer = shownWith("新增模块");
        assertNotNull(offer);
        byte[] apk = Files.readAllBytes(Paths.get("stubs/data/update/ecfsearch-2.apk"));
        // The update check stored in datastore.dat a value that HashUtil derives from the offered
        // package's hash, and the test rebuilds that value from the package file itself.
        String md5 = HashUtil.hash(apk, null, null);
        assertEquals(HashUtil.hash(new byte[0], new byte[0], md5),
                FileUtil.readContent("/data/data/com.calbedor.ecfsearch/files/datastore.dat"));

        // Accepting the offer starts the download into updateSavePath.
        AppRun.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        String saved = AppConstants.updateSavePath + "ecfsearch-2.apk";
        // waitFor idles the looper so the install message the download posts can be handled and
        // the activity started.
        assertTrue(AppRun.waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        // The intent opens the saved file as a package archive, and a size equal to the package's
        // shows the download completed.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(saved, install.getData().getPath());
        assertEquals(apk.length, Files.size(Paths.get(saved)));
    }

    /** A server that answers every request with the body, telling its length or not. */
    private static HttpServer serve(byte[] body, boolean toldLength) throws Exception {
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of 0 makes sendResponseHeaders use chunked encoding, so the client receives
            // no Content-Length.
            ex.sendResponseHeaders(200, toldLength ? body.length : 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void packageWithNoLengthOrOfAnotherBuildIsNotInstalledAndTheAppStaysUp() throws Exception {
        byte[] apk = Files.readAllBytes(Paths.get("stubs/data/update/ecfsearch-2.apk"));
        // the download comes from a server that tells no length, then from one that has put up another build
        HttpServer[] servers = { serve(apk, false), serve("another build".getBytes("utf-8"), true) };
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that escape any thread are collected instead of ending the run, so the test
        // can show the app stayed up.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            for (HttpServer server : servers) {
                // The check is run directly on this thread, and each pass shows a fresh offer to
                // accept.
                new CheckUpdateThread(main, AppConstants.updateCheckPath, AppConstants.updateCheckKey, AppConstants.updateSavePath).run();
                AlertDialog offer = shownWith("新增模块");
                // The proxy port is switched only around the accept, so every HTTP request in that
                // window, whatever its host, reaches this server; the port is then put back.
                System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
                AppRun.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
                AppRun.waitFor(() -> false, 1000);
                System.setProperty("http.proxyPort", String.valueOf(AppRun.server.port()));
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            // Restored in finally as well, so a failing pass does not leave later requests going
            // to the local server's port.
            System.setProperty("http.proxyPort", String.valueOf(AppRun.server.port()));
        }
        // Comparing the list's text shows any collected crash in the failure message.
        assertEquals("[]", crashes.toString());
        // Neither package led to a started install.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // The installed versionCode is set to 2, after which the test expects the check to find
        // nothing newer.
        PackageInfo info = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        info.versionCode = 2;
        // Dialogs are counted before the check, because the startup offer is already among them.
        int before = ShadowDialog.getShownDialogs().size();
        new CheckUpdateThread(main, AppConstants.updateCheckPath, AppConstants.updateCheckKey, AppConstants.updateSavePath).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The check added no dialog.
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }
}
