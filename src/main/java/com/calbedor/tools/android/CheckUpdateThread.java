/*
 * Background update check: run builds a query URL from the hashed device id, version code and
 * package name, downloads the server's XML, and parses it with UpdateXmlHandler. The outcome goes
 * to UpdateHandler as message codes 0, 2 or 3, which shows the dialogs on the thread that
 * constructed this object. UpdateHandler, DownloadClickListener and DismissListener read and write
 * its package-private fields (context, manualCheck, active, progressDialog, downloadDialog,
 * savePath) directly. cancel clears active and stops any download in progress.
 * setCheckUpdateListener has to be called before start for the md5 callback to be seen.
 */
package com.calbedor.tools.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calbedor.tools.HttpUtility;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CheckUpdateThread extends Thread {
	ProgressDialog progressDialog;
	/**
	 * Only when this is set to true does UpdateHandler show the progress spinner and the "already
	 * up to date" dialog; automatic checks stay silent unless an update is found.
	 */
	boolean manualCheck = false;
	private int MSG_START = 0;
	private int MSG_DISMISS = 1;
	private int MSG_NO_UPDATE = 2;
	private int MSG_UPDATE_FOUND = 3;
	/**
	 * Checked once in run before any network work, and again by UpdateHandler before it shows a
	 * dialog.
	 */
	boolean active = true;
	Context context;
	private String checkPath = null;
	private String checkKey = null;
	String savePath = null;
	private UpdateListener listener = null;

	public CheckUpdateThread(Context context, String checkPath, String checkKey, String savePath) {
		this.context = context;
		this.checkPath = checkPath;
		this.checkKey = checkKey;
		this.savePath = savePath;
		this.downloadDialog = new UpdateDownloadDialog(context);
	}

	/**
	 * The flag does not interrupt an HTTP request that is already in progress; it only stops later
	 * dialogs and makes the download loop end after its current chunk.
	 */
	public final void cancel() {
		active = false;
		if (downloadDialog != null) {
			downloadDialog.stopDownload();
		}
	}

	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * dialog the constructor assigns.
	 */
	UpdateDownloadDialog downloadDialog = null;
	/**
	 * UpdateHandler uses Handler's no-argument constructor, which binds it to the Looper of the
	 * thread creating this object, so construction must happen on a thread with a Looper, normally
	 * the UI thread.
	 */
	private Handler handler = new UpdateHandler(this);

	@Override
	public void run() {
		try {
			String mid = AppUtils.getMid(context);
			PackageInfo packageInfo = AppUtils.getPackageInfo(context);
			// Example query: "?sign=<hashed id>&ver=12&pn=a.b"; a null device id is appended as
			// the text "null".
			String param = "?" + "sign=" + mid + "&ver=" + packageInfo.versionCode + "&pn=" + packageInfo.packageName;
			String url = AppUtils.buildUpdateUrl(context, checkPath, checkKey, param);

			if (active) {
				handler.sendEmptyMessage(MSG_START);
				InputStream stream = HttpUtility.httpGetInputStream(url);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// UpdateXmlHandler reads local names, which a parser gives only when namespace aware
				factory.setNamespaceAware(true);
				SAXParser parse = factory.newSAXParser();
				UpdateXmlHandler xmlHandler = new UpdateXmlHandler(this);
				XMLReader reader = parse.getXMLReader();
				// never fetch external entities referenced by the downloaded document
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				reader.setContentHandler(xmlHandler);
				try {
					reader.parse(new InputSource(stream));
				} finally {
					stream.close();
				}
				String md5 = xmlHandler.md5;
				// The listener receives the md5 value, not the description, and only when it is
				// longer than 10 characters.
				if (md5 != null && md5.length() > 10 && listener != null) {
					listener.onUpdateDescription(md5);
				}
				String description = xmlHandler.description;
				// A missing description or the literal "-1" means the server has no update.
				if (description == null || description.equals("-1")) {
					handler.sendEmptyMessage(MSG_NO_UPDATE);
				} else {
					String downloadUrl = xmlHandler.downloadUrl;
					// Only http or https download URLs lead to the update dialog; any other value
					// is reported as no update.
					if (downloadUrl != null && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
						Bundle bundle = new Bundle();
						bundle.putString("description", description);
						bundle.putString("downloadurl", downloadUrl);
						// the package is installed only when its MD5 matches this one
						bundle.putString("md5", md5);
						Message message = handler.obtainMessage(MSG_UPDATE_FOUND, bundle);
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(MSG_NO_UPDATE);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a network, parse or null-package error, is printed and ends the
			// check with no further message.
			e.printStackTrace();
		}
	}

	public void setCheckUpdateListener(UpdateListener listener) {
		this.listener = listener;
	}
}
