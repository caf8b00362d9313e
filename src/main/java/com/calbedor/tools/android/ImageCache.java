/*
 * In-memory drawable cache keyed by the hash of each URL and stored as soft references in
 * BaseCache's synchronized map. loadDrawable returns a still-reachable cached drawable
 * immediately. Otherwise it returns null and starts a DrawableLoadThread, which later delivers the
 * image through DrawableHandler to the callback.
 */
package com.calbedor.tools.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.calbedor.tools.HashUtil;

import java.lang.ref.SoftReference;

public final class ImageCache extends BaseCache {
	
	String cacheDir = null;
	public ImageCache(String cacheDir){
		this.cacheDir = cacheDir;
	}

	/**
	 * Must be called on a thread with a Looper, because the DrawableHandler created here binds to
	 * the calling thread.
	 */
	public final Drawable loadDrawable(String url,
			DrawableCallback callback) {
		String key = HashUtil.hash(url);
		// A key can be present while its soft reference has been cleared; that case falls through
		// and reloads the image.
		if (cache.containsKey(key)) {
			SoftReference softRef = (SoftReference) cache.get(key);
			Drawable drawable = (Drawable) softRef.get();
			if (drawable != null) {
				return drawable;
			}
		}
		Handler handler = new DrawableHandler(this, callback, url);
		DrawableLoadThread thread = new DrawableLoadThread(this, key, url, handler);
		thread.start();
		return null;
	}
}
