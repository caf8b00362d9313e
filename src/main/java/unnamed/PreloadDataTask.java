/*
 * Runs at startup to preload data: it checks connectivity, runs the base initialization, requires
 * three lists from ECFDataFactory, and makes sure the cached app list JSON holds at least one
 * entry. Any failure stops the sequence and is rethrown unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.calbedor.commonframework.util.StartupThread;
import com.calbedor.ecfsearch.service.ECFDataFactory;
import com.calbedor.tools.HttpUtility;
import com.calbedor.tools.StringFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序启动时，预读取的后台数据加载线程
 * 
 */
public final class PreloadDataTask extends StartupThread {
	public PreloadDataTask(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * 程序启动时，预先加载的业务数据
	 */
	@Override
	protected final void initAppEnvironment() {
		try {
			if (!HttpUtility.isNetCodeOk("http://wap.baidu.com")) {
				throw new Exception("network is bad");
			}

			// Runs only after the connectivity check passes; each list is fetched in order, and a
			// null result aborts before the later ones.
			super.initAppEnvironment();

			// 一级列表
			if (ECFDataFactory.getHotKeywordList() == null)
				throw new Exception("doGetHotKeyList error");
			// 二级列表
			if (ECFDataFactory.getSearchEngineList() == null)
				throw new Exception("doGetHotSearchList error");
			// 三级列表
			if (ECFDataFactory.getModuleList() == null)
				throw new Exception("doGetHotAppList error");

			// 加载Json缓存数据
			JSONArray resultArray = null;
			try {
				// A JSON parse error is treated like an empty cache, so the default entry below is
				// written instead.
				resultArray = ECFDataFactory.readAppListJson(context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if ((resultArray == null) || (resultArray.length() == 0)) {
				// 如果没有解析出数据，则加入一条默认数据到缓存中
				if (resultArray == null) {
					resultArray = new JSONArray();
				}

				try {
					String jsonSrc = StringFormatter.format(ApiConfig.guidJsonTemplate, ApiConfig.appKey);
					resultArray.put(new JSONObject(jsonSrc));
					ECFDataFactory.saveAppListJson(context, resultArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (final Exception e) {
			throw sneakyThrow(e);
		}
	}

	// 不声明受检异常而将其原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased and never checked, so a checked exception passes through unchanged;
		// the method never returns normally.
		throw (T) thrown;
	}
}
