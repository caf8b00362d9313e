/*
 * Static one-call wrappers that read or write a single value in a named SharedPreferences file
 * opened with mode 0, the private mode. The getters fall back to the given default, or to -1 for
 * getInt, when the key is missing. The setters write with commit and ignore its result.
 */
package com.calbedor.tools.android;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceHelper {

	/**
	 * -1 is returned both for a missing key and for a stored -1; getIntWithDefault lets the caller
	 * pick a sentinel that tells the two apart.
	 */
	public static int getInt(Context context, String sharePreferenceName, String key) {
		int data = -1;
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		if (prefs != null) {
			// SharedPreferences.getInt throws ClassCastException when the key holds a value of
			// another type.
			data = prefs.getInt(key, -1);
		}

		return data;
	}

	public static int getIntWithDefault(Context context, String sharePreferenceName, String key, int defaultValue) {
		int data = defaultValue;
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		if (prefs != null) {
			data = prefs.getInt(key, defaultValue);
		}

		return data;
	}

	public static String getString(Context context, String sharePreferenceName, String key, String defaultStr) {
		String data = defaultStr;
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		if (prefs != null) {
			data = prefs.getString(key, defaultStr);
		}

		return data;
	}

	public static boolean getBoolean(Context context, String sharePreferenceName, String key, boolean defValue) {
		boolean data = defValue;
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		if (prefs != null) {
			data = prefs.getBoolean(key, defValue);
		}

		return data;
	}

	public static void setSharepreferenceBoolean(Context context, String sharePreferenceName, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		// commit writes to disk synchronously on the calling thread, and its success flag is
		// discarded.
		prefs.edit().putBoolean(key, value).commit();
	}

	public static void setSharepreferenceInt(Context context, String sharePreferenceName, String key, int value) {
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		prefs.edit().putInt(key, value).commit();
	}

	/**
	 * The class has no matching long getter.
	 */
	public static void setSharepreferenceLong(Context context, String sharePreferenceName, String key, long value) {
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		prefs.edit().putLong(key, value).commit();
	}

	public static void setSharepreferenceString(Context context, String sharePreferenceName, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(sharePreferenceName, 0);
		prefs.edit().putString(key, value).commit();
	}
}
