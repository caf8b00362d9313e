/*
 * Updates a script from a local XML description: it parses the file with ScriptXmlHandler, fetches
 * or copies the named script into the app's files/scripts directory, then records its file name,
 * version and a header in the ScriptSetting preferences. Exceptions during parsing or copying are
 * printed and leave the result null. Preferences are written only when a handler with a non-empty
 * file name comes back.
 */
package unnamed;

import android.content.Context;

import com.calbedor.tools.FileUtil;
import com.calbedor.tools.HttpUtility;
import com.calbedor.tools.StringFormatter;
import com.calbedor.tools.android.AppUtils;
import com.calbedor.tools.android.Logger;
import com.calbedor.tools.android.SharePreferenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 脚本更新帮助类
 *
 */
public final class ScriptUpdateHelper {
	
	private Context context;
	
	public ScriptUpdateHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * 从XML文件中更新脚本配置信息
	 * 
	 * @param xmlUri
	 */
	public final ScriptXmlHandler updateScriptFromXml(String xmlUri) {
		ScriptXmlHandler entityHandler = null;
		
		// A null path or a file that does not exist returns null without touching preferences.
		if(xmlUri == null || !FileUtil.exists(xmlUri)) {
			return null;
		}
		
		try {
			FileInputStream fin = new FileInputStream(xmlUri);
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			
			ScriptXmlHandler parsedHandler = new ScriptXmlHandler();
			xr.setContentHandler(parsedHandler);
			try {
				// The stream is closed even when parsing throws.
				xr.parse(new InputSource(new InputStreamReader(fin)));
			} finally {
				fin.close();
			}
			//update script logical
			String resourcesUrl = parsedHandler.entity.getResourcesUrl();
			
			String filename = parsedHandler.entity.getFileName();
			StringBuilder files = new StringBuilder();
			files.append("/files/scripts");
			files.append("/");
			files.append(filename);
			
			String filePath = AppUtils.getPrivateFilePath(context, files.toString());
			String scriptsDir = AppUtils.getPrivateFilePath(context, "/files/scripts");
			// A file name that resolves outside the scripts directory, such as ../x, throws here
			// and is caught below, so nothing is written and null is returned.
			if(!isInsideDir(scriptsDir, filePath)) {
				throw new IOException("invalid script file name: " + filename);
			}
			if(HttpUtility.isUrl(resourcesUrl)) {
				//如果是网络地址
				String scriptCode = HttpUtility.httpGetString(resourcesUrl);
				// Downloaded code of 50 characters or fewer is not saved, yet the handler is still
				// returned and the preferences are still updated.
				if(scriptCode != null && scriptCode.length() > 50) {
					FileUtil.prepareFile(filePath);
					FileUtil.writeFile(scriptCode, filePath, "utf-8");
				}
			}else {
				//拷贝资源文件到脚本目录
				FileUtil.copyResourceFile(context, resourcesUrl, filePath);
			}
			
			files.delete(0, files.length());
			entityHandler = parsedHandler;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (SAXException e1) {
			e1.printStackTrace();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (FactoryConfigurationError e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		if(entityHandler == null || entityHandler.entity.getFileName() == null || entityHandler.entity.getFileName().length() <= 0) {
			Logger.debug("ScriptUpdateHelper", "update scriptsettings fail!");
			return entityHandler;
		}

		//脚本文件列表
		SharePreferenceHelper.setSharepreferenceString(context, "ScriptSetting", "stfilename", entityHandler.entity.getFileName());
		SharePreferenceHelper.setSharepreferenceInt(context, "ScriptSetting", "stversion",entityHandler.entity.getVersion());
		// Fills the template with the package name and the version, e.g. package a.b with version
		// 3 gives a.b&3.
		String sthead = StringFormatter.format("{0}&{1}", AppUtils.getPackageInfo(context).packageName,entityHandler.entity.getVersion());
		SharePreferenceHelper.setSharepreferenceString(context, "ScriptSetting", "sthead", sthead);
		return entityHandler;
	}

	private static boolean isInsideDir(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// Canonical paths resolve .. and links; requiring the separator keeps a sibling such as
		// scripts2 from matching and rejects the directory itself.
		return target.startsWith(base + File.separator);
	}
}
