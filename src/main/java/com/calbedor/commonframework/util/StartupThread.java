package com.calbedor.commonframework.util;

import android.content.Context;
import android.os.Handler;

import com.calbedor.tools.FileUtil;

import unnamed.AppConstants;
import unnamed.ScriptUpdateHelper;

/**
 * Prepares the app at start in the background and reports to the handler: what 0 when it is
 * ready, what 1 when anything failed.
 */
public class StartupThread extends Thread {
	protected Context context;
	private Handler handler;

	public StartupThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			initAppEnvironment();
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Makes the app's folders and installs the module script named by the script setting shipped
	 * in the assets.
	 */
	protected void initAppEnvironment() {
		new java.io.File(AppConstants.cacheDir).mkdirs();
		try {
			FileUtil.copyResourceFile(context, "scriptsetting.xml", AppConstants.startupFile);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		if (new ScriptUpdateHelper(context).updateScriptFromXml(AppConstants.startupFile) == null) {
			throw new IllegalStateException("the module script is not installed");
		}
	}
}
