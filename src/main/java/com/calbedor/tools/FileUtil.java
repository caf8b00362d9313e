package com.calbedor.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File helpers over plain paths; a null path counts as a missing file.
 */
public final class FileUtil {

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * Tells whether the path existed; with keep false it is deleted too, a folder with its content.
	 */
	public static boolean exists(String path, boolean keep) {
		boolean found = exists(path);
		if (found && !keep) {
			delete(path);
		}
		return found;
	}

	/**
	 * 0 for a missing file, so it reads as very old.
	 */
	public static long lastModified(String path) {
		return exists(path) ? new File(path).lastModified() : 0L;
	}

	public static void delete(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child.getPath());
			}
		}
		file.delete();
	}

	/**
	 * A missing file is expired, and so is every file for a negative age; otherwise the file is
	 * expired once it is older than the given minutes.
	 */
	public static boolean isExpired(String path, int minutes) {
		if (!exists(path) || minutes < 0) {
			return true;
		}
		return (System.currentTimeMillis() - lastModified(path)) / 60000L > minutes;
	}

	public static void writeFile(String text, String path, String encoding) throws IOException {
		createDirectory(path);
		Writer writer = new OutputStreamWriter(new FileOutputStream(path), encoding);
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	/**
	 * Makes the file's folder and removes an old copy, so the file can be written afresh.
	 */
	public static void prepareFile(String path) {
		createDirectory(path);
		new File(path).delete();
	}

	/**
	 * Creates the folders above the given file path.
	 */
	public static void createDirectory(String path) {
		File parent = new File(path).getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
	}

	/**
	 * The file's text, or "" when it cannot be read.
	 */
	public static String readContent(String path) {
		if (!exists(path)) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(path);
			try {
				return new String(readAll(in), "utf-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Copies an asset of the app to the given path.
	 */
	public static void copyResourceFile(Context context, String asset, String path) throws IOException {
		InputStream in = context.getAssets().open(asset);
		try {
			prepareFile(path);
			OutputStream out = new FileOutputStream(path);
			try {
				out.write(readAll(in));
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
