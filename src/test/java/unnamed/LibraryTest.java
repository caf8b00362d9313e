package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calbedor.commonframework.module.DetailInfoEntity;
import com.calbedor.ecfsearch.AppRun;
import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.android.SharePreferenceHelper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library calls the code offers: download task, cached XML loader, detail XML, script update. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final String apkUrl = "http://ds1.appserver.example/update/ecfsearch-2.apk";
    private static final String dir = "/data/data/com.calbedor.ecfsearch/files/download";

    private static Object field(Object object, String name) throws Exception {
        Class<?> type = object.getClass();
        while (true) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    @Test
    public void downloadTaskResumesAPartialFileThenOpensTheInstaller() throws Exception {
        AppRun.install();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] apk = Files.readAllBytes(Paths.get("stubs/data/update/ecfsearch-2.apk"));
        FileUtil.createDirectory(dir + "/a.apk");
        try (FileOutputStream out = new FileOutputStream(dir + "/a.apk")) {
            out.write(Arrays.copyOf(apk, 100));
        }
        DownloadTask task = new DownloadTask(app, apkUrl, dir, "a.apk");
        task.start();
        assertTrue(AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(dir, "a.apk")));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("file://" + dir + "/a.apk", install.getDataString());

        // done, and started again: a fresh download whose installer cannot be opened
        task.autoResume = true;
        shadowOf(app.getApplication()).checkActivities(true);
        task.start();
        assertTrue(AppRun.waitFor(() -> task.state == LoadState.STATE_IDLE, 10000));
        assertEquals(apk.length, Files.size(Paths.get(dir, "a.apk")));
    }

    @Test
    public void cachedXmlLoaderKeepsTextAndObjects() throws Exception {
        AppRun.install();
        String text = AppConstants.cacheDir + "engines.xml";
        String url = "http://ds1.appserver.example/sapp/getsearchengine.aspx";
        String xml = CachedXmlLoader.fetchWithCache(url, text);
        assertTrue(xml.contains("engine-sogou"));
        assertEquals(xml, CachedXmlLoader.fetchWithCache("http://ds1.appserver.example/sapp/missing", text));

        String objects = AppConstants.cacheDir + "engines.dat";
        assertEquals(1, new CachedXmlLoader(new SearchFeedParser()).load(text, objects));
        FileUtil.delete(text);
        CachedXmlLoader loader = new CachedXmlLoader(new SearchFeedParser());
        assertEquals(1, loader.load(text, objects));
        assertEquals("搜狗", ((List<SearchEntity>) field(loader, "results")).get(1).getTitle());
        FileUtil.delete(objects);
        assertEquals(0, new CachedXmlLoader(new SearchFeedParser()).load(text, objects));
    }

    @Test
    public void detailXmlGivesEachItemItsOwnResources() throws Exception {
        AppRun.install();
        String path = AppConstants.cacheDir + "detail.xml";
        FileUtil.writeFile("<items><item><guid>g1</guid><name>第一</name><resourcestype>video</resourcestype>"
                + "<resources><resourcesname>r1</resourcesname><resourcesurl>http://x/1</resourcesurl></resources>"
                + "<resources><resourcesname>r2</resourcesname></resources></item>"
                + "<item><name>第二</name><resources><resourcesname>r3</resourcesname></resources></item></items>", path, "utf-8");
        List<DetailInfoEntity> items = (List<DetailInfoEntity>) XmlFileParser.parseXmlFile(new DetailXmlHandler(), path);
        assertEquals(2, items.size());
        assertEquals("g1", field(items.get(0), "guid"));
        assertEquals("第一", field(items.get(0), "name"));
        assertEquals("video", field(items.get(0), "resourcesType"));
        List<?> first = (List<?>) field(items.get(0), "resources");
        assertEquals(2, first.size());
        assertEquals("http://x/1", field(first.get(0), "url"));
        assertEquals(1, ((List<?>) field(items.get(1), "resources")).size());
    }

    @Test
    public void scriptUpdateTakesAUrlAndRefusesANameOutsideTheScriptsFolder() throws Exception {
        Application app = AppRun.install();
        String setting = AppConstants.cacheDir + "setting.xml";
        FileUtil.writeFile("<script><filename>hello.lua</filename><resourcesurl>http://ds1.appserver.example/scripts/hello.lua"
                + "</resourcesurl><version>3</version></script>", setting, "utf-8");
        assertEquals(3, new ScriptUpdateHelper(app).updateScriptFromXml(setting).entity.getVersion());
        assertTrue(FileUtil.readContent("/data/data/com.calbedor.ecfsearch/files/scripts/hello.lua").contains("moduleName"));
        assertEquals("hello.lua", SharePreferenceHelper.getString(app, "ScriptSetting", "stfilename", null));
        assertEquals("com.calbedor.ecfsearch&3", SharePreferenceHelper.getString(app, "ScriptSetting", "sthead", null));

        FileUtil.writeFile("<script><filename>../evil.lua</filename><resourcesurl>module.lua</resourcesurl>"
                + "<version>4</version></script>", setting, "utf-8");
        assertNull(new ScriptUpdateHelper(app).updateScriptFromXml(setting));
        assertFalse(FileUtil.exists("/data/data/com.calbedor.ecfsearch/files/evil.lua"));
        assertEquals(3, SharePreferenceHelper.getInt(app, "ScriptSetting", "stversion"));
    }
}
