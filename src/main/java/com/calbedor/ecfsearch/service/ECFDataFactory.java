/*
 * Static loaders that keep server data as files under AppConstants.cacheDir and parse them into
 * objects. The list loaders refetch a feed over HTTP when FileUtil.isExpired reports the file
 * stale and parse it with AppListDataService. loadAppEntity regenerates its XML file with a Lua
 * script once the file is older than a number of minutes, then parses it with
 * AppEntityDataService. Both drop the hashed object cache after rewriting a file and delete files
 * after a failed parse; two further methods store a JSON app list in SharedPreferences.
 */
package com.calbedor.ecfsearch.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.commonframework.util.ActivityManager;
import com.calbedor.commonframework.util.LuaScriptExecutor;
import com.calbedor.ecfsearch.module.AppEntity;
import com.calbedor.tools.FileUtil;
import com.calbedor.tools.HashUtil;
import com.calbedor.tools.HttpUtility;
import com.calbedor.tools.android.AppUtils;
import com.calbedor.tools.android.Logger;
import com.calbedor.tools.android.SharePreferenceHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ApiConfig;
import unnamed.AppConstants;
import unnamed.AppEntityXmlHandler;
import unnamed.SearchFeedParser;

public final class ECFDataFactory {
    /**
     * Feed file names inside cacheDir: 1 hot keywords, 2 search engines, 3 modules, 4 hot sites.
     */
    private static String list1FileName = "datalist1.dat";
    private static String list2FileName = "datalist2.dat";
    private static String list3FileName = "datalist3.dat";
    private static String list4FileName = "datalist4.dat";
    private static String scriptText = "";

    static {
        // Resolved once at class load from the stfilename preference, so a later change to that
        // preference is not seen until the process restarts; the application context must already
        // be set when this class is first used.
        scriptText =  AppUtils.getPrivateFilePath(ActivityManager.getInstance().getApplicationContext(), "/files/scripts/" + SharePreferenceHelper.getString(ActivityManager.getInstance().getApplicationContext(), "ScriptSetting", "stfilename", ""));
    }

    public static AppEntity loadAppEntity(String paramString1, String paramString2) {
        // Defaults the maximum age to 5 minutes.
        return loadAppEntity(paramString1, paramString2, 5);
    }

    public static AppEntity loadAppEntity(String paramString1, String paramString2, int paramInt) {
        AppEntity localAppEntity = null;
        int i = 0;
        // str1 is a fresh temp path handed to the Lua script; str2 is the XML file that gets
        // parsed.
        String str1 = AppConstants.cacheDir + UUID.randomUUID().toString()
                + ".tmp";
        String str2 = AppConstants.cacheDir + paramString1;

        long exp = paramInt;

        try {
            Logger.debug("FileUtility", "checkCacheFileIsExpired  filename=" + str2 + "--exprietime=" + exp);
            long l = FileUtil.lastModified(str2);
            // Age is counted in whole minutes and must exceed the limit: with limit 5, a file 5
            // min 50 s old gives 5 and is kept, while one 6 min old gives 6 and runs the script.
            if ((Calendar.getInstance().getTimeInMillis() - l) / 60000L > exp){
                i = 1;
            }

            // A regenerated file drops its object cache, so that the new file is parsed below.
            if (i != 0) {
                LuaScriptExecutor.runLua(scriptText, paramString2, str1, str2);
                FileUtil.delete(AppConstants.cacheDir + HashUtil.hash(str2));
            }
        } catch (Exception e) {
            // Failures in the age check or script run are only printed; loading goes on with
            // whatever file exists.
            e.printStackTrace();
        }
        String str = null;
        // Only a positive max age names an object cache, the hash of the XML path; null makes the
        // service parse the XML file.
        if (paramInt > 0) {
            str = AppConstants.cacheDir
                    + HashUtil.hash(str2);
        }

        AppEntityDataService service = new AppEntityDataService(new AppEntityXmlHandler());
        if (service.load(str2, str) == 1) {
            localAppEntity = service.getEntity();
        } else {
            // A failed parse removes both the XML file and the temp file.
            FileUtil.delete(str2);
            FileUtil.delete(str1);
        }
        return localAppEntity;
    }

    public static List getHotKeywordList() {
        String str1 = AppUtils.buildUpdateUrl(ActivityManager.getInstance().getApplicationContext(), ApiConfig.hostName, ApiConfig.hotSpotPath1, null);
        String str2 = AppConstants.cacheDir
                + list1FileName;
        // -1 leaves the object cache off, so this list is parsed from its file on every call.
        return loadList(str1, str2, -1);
    }

    public static JSONArray readAppListJson(Context paramContext) throws JSONException {
        JSONArray localJSONArray = null;
        SharedPreferences localSharedPreferences=paramContext.getSharedPreferences("prefAppList", 0);
        String sb=new StringBuilder("json").append("applist").toString();
        // With nothing saved, the default "" is not valid JSON text, so the JSONArray constructor
        // throws JSONException.
        localJSONArray = new JSONArray(localSharedPreferences.getString(sb,""));
        return localJSONArray;
    }
    public static void saveAppListJson(Context paramContext,JSONArray jsonArray) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("prefAppList", 0);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        String sb=new StringBuilder("json").append("applist").toString();
        localEditor.putString(sb,jsonArray.toString());
        // commit writes synchronously under the same key that readAppListJson reads.
        localEditor.commit();
    }


    public static List getHotSiteList() {
        String str1 = AppUtils.buildUpdateUrl(ActivityManager.getInstance().getApplicationContext(), ApiConfig.hostName, ApiConfig.hotSpotPath2, null);
        String str2 = AppConstants.cacheDir
                + list4FileName;
        // 12 goes to FileUtil.isExpired as the age limit and, being positive, also turns on the
        // object cache.
        return loadList(str1, str2, 12);
    }

    private static List loadList(String paramString1, String paramString2, int paramInt) {
        List localList = null;
        try {
            // Refetch and overwrite the file when isExpired says the file is stale for the age
            // paramInt, and drop its object cache so that the new file is parsed below. A failed
            // fetch keeps the file there is.
            if (FileUtil.isExpired(paramString2, paramInt)) {
                try {
                    String str = HttpUtility.httpGetString(paramString1);
                    Logger.debug("ECFDataFactory:getList", "缓存过期了," + paramString2);
                    FileUtil.writeFile(str, paramString2, "utf-8");
                    FileUtil.delete(AppConstants.cacheDir + HashUtil.hash(paramString2));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String s = null;
            // Same rule as in loadAppEntity: only a positive age names an object cache file, the
            // hash of the feed path.
            if(paramInt > 0){
                s = AppConstants.cacheDir;
                s+=HashUtil.hash(paramString2);
            }
            AppListDataService service=new AppListDataService(new SearchFeedParser());
            if (service.load(paramString2, s) == 1) {
                localList = service.getList();
            } else {
                // A failed parse deletes the feed file and its object cache, and null is returned.
                FileUtil.delete(paramString2);
                FileUtil.delete(s);
            }
        }catch (Exception e) {
                // Any other exception is printed and also yields null.
                e.printStackTrace();
            }
        return localList;
    }

    public static List getSearchEngineList() {
        String str1 = AppUtils.buildUpdateUrl(ActivityManager.getInstance().getApplicationContext(), ApiConfig.hostName, ApiConfig.searchEnginePath, null);
        String str2 = AppConstants.cacheDir
                + list2FileName;
        return loadList(str1, str2, 12);
    }

    public static List getModuleList() {
        String str1 = AppUtils.buildUpdateUrl(ActivityManager.getInstance().getApplicationContext(), ApiConfig.hostName, ApiConfig.appsPath, null);
        String str2 = AppConstants.cacheDir
                + list3FileName;
        return loadList(str1, str2, 12);
    }
}
