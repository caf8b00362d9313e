/*
 * Loads data by URL with two cache layers: fetchWithCache keeps raw XML text in a file, and load
 * keeps the parsed result list through FileCache, falling back to parsing with the
 * XmlResultHandler given at construction.
 */
package unnamed;

import com.calbedor.tools.FileUtil;
import com.calbedor.tools.HttpUtility;
import com.calbedor.tools.android.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * 加载和解析类：从网络中获取XML,存到文件缓存，并进行解析
 *
 */
public final class CachedXmlLoader extends DataService {

	private FileCache cache = null;
	private XmlResultHandler xmlHandler = null;
	
	private List results = null;
	
	/**
	 * 构造函数
	 * 
	 * @param XmlHandler
	 */
	public CachedXmlLoader(XmlResultHandler XmlHandler) {
		cache = new FileCache();
		this.xmlHandler = XmlHandler;
	}

	/**
	 * 获取网络中的文件，并保存到缓存文件中
	 * 
	 * @param uriStr
	 * @param fCache
	 */
	public static String fetchWithCache(String uriStr, String fCache) {
		// Any non-empty cached text wins, so the network is used only when the cache is missing or
		// empty; if the request throws, the cached value (null or empty) is returned.
		String xmlStr = FileCache.loadText(fCache);
		if(xmlStr == null || xmlStr.equals("")) {
			// 获取远程数据
			try {
				xmlStr = HttpUtility.httpGetString(uriStr);
				// 同步缓存
				if(xmlStr != null && !xmlStr.equals("") && fCache != null && !fCache.equals("")) {
					try {
						FileUtil.prepareFile(fCache);
						FileUtil.writeFile(xmlStr, fCache, "utf-8");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return xmlStr;
	}
	
	@Override
	public final int load(final String url, final String cacheFile) {
		Logger.debug("DefaultService","xmlPath=" + url + "--cacheName=" + cacheFile);
		// nothing is kept from an earlier call, even with no cache name
		results = null;
		// 从缓存文件读取对象
		if (cacheFile != null && !cacheFile.equals("")) {
			results = (ArrayList) FileCache.loadObject(cacheFile);
		}
		
		// An empty cached list counts as a miss; only a non-empty parse result is written back, so
		// failed parses are retried on the next call.
		if (results == null || results.size() <= 0) {
			// 解析XML
			results = (List) XmlFileParser.parseXmlFile(xmlHandler, url);
			// 保存到缓存
			if(results != null && results.size() > 0) {
				FileCache.saveObject(results, cacheFile);
			}
		}	
		
		// Returns 1 when the results field holds at least one entry, and 0 otherwise.
		if (results != null && results.size() > 0) {
			//可以正常读取
			return 1;
		} else {
			//不能正常读取
			return 0;
		}
	}
	
}
