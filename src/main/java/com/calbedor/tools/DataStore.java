package com.calbedor.tools;

import java.io.File;
import java.io.IOException;

/**
 * Keeps one value in a file of the app's private folder.
 */
public final class DataStore {
	public static DataStore instance = null;
	private final String path;

	private DataStore(String path) {
		this.path = path;
	}

	public static void init() {
		instance = new DataStore(new File(unnamed.AppConstants.cacheDir).getParent() + "/datastore.dat");
	}

	public static void save(String value) {
		try {
			FileUtil.writeFile(value, instance.path, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
