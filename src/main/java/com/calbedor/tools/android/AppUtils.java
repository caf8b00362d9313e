/*
 * Static helpers for the update and cache code: a hashed device identifier, this package's
 * PackageInfo, update URL assembly, a coarse network classification and a MIME type guessed from a
 * file extension. buildUpdateUrl depends on getNetworkType, and the other helpers are independent.
 */
package com.calbedor.tools.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calbedor.tools.HashUtil;

public final class AppUtils {

	/**
	 * The raw device id is passed through HashUtil.hash before it is logged or returned, so
	 * callers only see the hash; when the telephony service has no id, null is logged and returned
	 * unhashed.
	 */
	public static String getMid(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei != null) {
			imei = HashUtil.hash(imei);
		}
		Logger.debug("device", "mid:" + imei);
		return imei;
	}

	/**
	 * The package name and filename are joined with no separator, so for package "a.b" the
	 * filename "/f.txt" yields "/data/data/a.b/f.txt"; a null filename gives "" before the package
	 * lookup is done.
	 */
	public static String getPrivateFilePath(Context context, String filename) {
		if (filename == null) {
			return "";
		}
		PackageInfo packInfo = getPackageInfo(context);
		StringBuffer path = new StringBuffer("/data/data/");
		path.append(packInfo.packageName).append(filename);
		return path.toString();
	}

	public static String buildUpdateUrl(Context context, String updateUrl, String updateKey, String param) {
		StringBuilder urlPath = new StringBuilder();
		urlPath.append("http://");
		int networkType = AppUtils.getNetworkType(context);
		if (networkType == 2) {
			// mobile WAP connections go through the carrier's gateway proxy
			urlPath.append("10.0.0.172:80/");
		}
		urlPath.append(updateUrl);
		urlPath.append(updateKey);
		if (param != null) {
			urlPath.append(param);
		}
		return urlPath.toString();
	}

	public static String getMimeType(String path) {
		String mimeType = "*";
		String end = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav")) {
			mimeType = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			mimeType = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			mimeType = "image";
		} else if (end.equals("apk")) {
			mimeType = "application/vnd.android.package-archive";
		}
		if (!end.equals("apk")) {
			mimeType = mimeType + "/*";
		}

		return mimeType;
	}

	/**
	 * Returns null if the lookup throws; getPrivateFilePath and CheckUpdateThread.run dereference
	 * the result without a check.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo info = null;
		PackageManager manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	// 1 = non-mobile network, 2 = mobile WAP, 3 = other mobile, 4 = no network
	public static int getNetworkType(Context context) {
		// -1 is only a starting value: every branch below assigns 1 to 4, so that is the whole
		// range of results.
		int state = -1;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			state = 4;
		} else {
			NetworkInfo networkinfo = cm.getActiveNetworkInfo();
			if (networkinfo == null) {
				state = 4;
			} else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String extra = networkinfo.getExtraInfo();
				// A mobile connection that reports no extra info counts as no network (4);
				// otherwise an extra containing "wap" in any case gives 2, and anything else gives
				// 3.
				if (extra == null) {
					state = 4;
				} else if (extra.toLowerCase().contains("wap")) {
					state = 2;
				} else {
					state = 3;
				}
			} else {
				state = 1;
			}
		}
		return state;
	}
}
