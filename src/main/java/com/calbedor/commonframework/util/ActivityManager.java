package com.calbedor.commonframework.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's open screens, so that all of them can be closed at once.
 */
public final class ActivityManager {
	private static final ActivityManager instance = new ActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();
	private Context applicationContext;

	public static ActivityManager getInstance() {
		return instance;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public synchronized void addActivity(Activity activity) {
		applicationContext = activity.getApplicationContext();
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * The screen opened last of those still open, or null.
	 */
	public static synchronized Activity getCurrentActivity() {
		List<Activity> list = instance.activities;
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public synchronized void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * Closes every screen and ends the app's process.
	 */
	public void exitApp() {
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
