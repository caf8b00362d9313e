/*
 * Debug logging through android.util.Log that only writes while the static enabled flag is true.
 */
package com.calbedor.tools.android;

import android.util.Log;

public final class Logger {

	/**
	 * Setting this to false silences every Logger.debug call in the process, including the device
	 * id and progress logs.
	 */
	static public boolean enabled = true;

	
	public static void debug(String tag, String msg) {
		if(enabled){
			Log.d(tag, msg);
		}
	}
}
