package com.calbedor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads images from a cache file, downloading them into it when it is missing.
 */
public final class ImageLoader {

	/**
	 * The cached file's image, else the URL's image saved into the cache file first; null on
	 * failure.
	 */
	public static Drawable loadDrawable(String url, String cacheFile) {
		Drawable drawable = loadFromFile(cacheFile, null);
		if (drawable != null) {
			return drawable;
		}
		try {
			InputStream in = HttpUtility.httpGetInputStream(url);
			try {
				FileUtil.prepareFile(cacheFile);
				OutputStream out = new FileOutputStream(cacheFile);
				try {
					out.write(FileUtil.readAll(in));
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.delete(cacheFile);
			return null;
		}
		return loadFromFile(cacheFile, null);
	}

	/**
	 * The image of a local file, or null when it is missing or no image.
	 */
	public static Drawable loadFromFile(String path, BitmapFactory.Options options) {
		if (!FileUtil.exists(path)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}
}
