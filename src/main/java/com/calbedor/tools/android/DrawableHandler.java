/*
 * Delivers a drawable posted by DrawableLoadThread to the caller's DrawableCallback on the thread
 * that created this handler. That is the thread that called ImageCache.loadDrawable, and the
 * handler pairs the drawable with the URL it captured when it was built.
 */
package com.calbedor.tools.android;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableHandler extends Handler {
	private final DrawableCallback callback;
	private final String url;
	private ImageCache owner;

	DrawableHandler(ImageCache owner, DrawableCallback callback,
			String url) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		// message.obj is the drawable that DrawableLoadThread put into the message.
		callback.onDrawableLoaded(url, (Drawable) message.obj);
	}
}
