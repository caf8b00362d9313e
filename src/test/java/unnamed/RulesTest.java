package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.commonframework.thread.BaseRunnable;
import com.calbedor.ecfsearch.AppRun;
import com.calbedor.ecfsearch.module.AppEntity;
import com.calbedor.ecfsearch.service.ECFDataFactory;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.HashUtil;
import com.calbedor.tools.StringFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the jobs rest on: formatting, expiry, caches over bad files, stopped loaders. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void formatterFillsPlaceholdersAndKeepsJsonBraces() {
        assertEquals("{\"guid\":\"a{1}\"}", StringFormatter.format(ApiConfig.guidJsonTemplate, "a{1}"));
        assertEquals("x=1&y={2}", StringFormatter.format("x={0}&y={2}", 1));
    }

    @Test
    public void missingNegativeAndStaleFilesAreExpired() throws Exception {
        AppRun.install();
        String path = AppConstants.cacheDir + "list.dat";
        assertTrue(FileUtil.isExpired(path, 12));
        FileUtil.writeFile("x", path, "utf-8");
        assertFalse(FileUtil.isExpired(path, 12));
        assertTrue(FileUtil.isExpired(path, -1));
        new File(path).setLastModified(System.currentTimeMillis() - 13 * 60000L);
        assertTrue(FileUtil.isExpired(path, 12));
    }

    @Test
    public void listAndModuleDataPastTheirTimeShowWhatTheServerNowHolds() throws Exception {
        AppRun.startMain();
        String file = AppConstants.cacheDir + "datalist4.dat";
        // an older list, still within its 12 minutes, is shown from its cache
        List<Object> older = new ArrayList<>(ECFDataFactory.getHotSiteList().subList(0, 1));
        FileCache.saveObject(older, AppConstants.cacheDir + HashUtil.hash(file));
        assertEquals(older.size(), ECFDataFactory.getHotSiteList().size());
        new File(file).setLastModified(System.currentTimeMillis() - 13 * 60000L);
        assertEquals(3, ECFDataFactory.getHotSiteList().size());

        // module data past its 5 minutes is written again by its script, which is then shown
        String data = AppConstants.cacheDir + "YOUR_APP_GUID";
        AppEntity cached = new AppEntity();
        cached.setDatatitle("旧");
        FileCache.saveObject(cached, AppConstants.cacheDir + HashUtil.hash(data));
        assertEquals("旧", ECFDataFactory.loadAppEntity("YOUR_APP_GUID", "news").getDatatitle());
        new File(data).setLastModified(System.currentTimeMillis() - 6 * 60000L);
        assertEquals("今日要闻", ECFDataFactory.loadAppEntity("YOUR_APP_GUID", "news").getDatatitle());
    }

    @Test
    public void cachesGiveNullForMissingOrBrokenFiles() throws Exception {
        AppRun.install();
        String path = AppConstants.cacheDir + "broken";
        assertNull(FileCache.loadObject(path));
        assertNull(FileCache.loadText(path));
        assertNull(XmlFileParser.parseXmlFile(new SearchFeedParser(), path));
        FileUtil.writeFile("<items><item><title>半", path, "utf-8");
        assertNull(FileCache.loadObject(path));
        assertNull(XmlFileParser.parseXmlFile(new SearchFeedParser(), path));

        List<String> list = new ArrayList<>();
        list.add("a");
        FileCache.saveObject(list, path);
        assertEquals(list, FileCache.loadObject(path));
    }

    @Test
    public void stoppedLoaderSendsNothing() throws Exception {
        List<Object> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.obj);
            }
        };
        BaseRunnable[] loaders = { new LoadHotKeywordsTask(handler), new LoadHotKeywordsTask(handler) };
        AppRun.startMain();
        loaders[0].stop();
        new Thread(loaders[0]).start();
        new Thread(loaders[1]).start();
        assertTrue(AppRun.waitFor(() -> got.size() == 1, 10000));
        AppRun.waitFor(() -> false, 500);
        assertEquals(1, got.size());
        assertEquals(4, ((List<?>) got.get(0)).size());
    }
}
