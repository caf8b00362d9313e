/*
 * Loads one image for ImageCache in the background. It calls ImageLoader.loadDrawable with a cache
 * file path, stores the result in the shared cache map under the hashed key, and posts it to the
 * DrawableHandler.
 */
package com.calbedor.tools.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.calbedor.tools.ImageLoader;

import java.lang.ref.SoftReference;

final class DrawableLoadThread extends Thread {
	private final String key;
	private final String url;
	private final Handler callbackHandler;
	private ImageCache owner;

	DrawableLoadThread(ImageCache owner, String key, String url,
			Handler callbackHandler) {
		super();
		this.owner = owner;
		this.key = key;
		this.url = url;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public final void run() {
		super.run();
		// The cache file name is the hashed key appended directly to cacheDir, with no separator
		// added.
		String cacheFile = owner.cacheDir + key;
		Drawable drawable = ImageLoader.loadDrawable(url, cacheFile);
		// The soft reference lets the garbage collector reclaim the image under memory pressure;
		// ImageCache then finds a cleared reference and loads it again.
		owner.cache.put(key, new SoftReference(drawable));
		Message message = callbackHandler.obtainMessage(0, drawable);
		callbackHandler.sendMessage(message);
	}
}
