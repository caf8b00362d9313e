/*
 * Receives an image loaded in the background by ImageCache, together with the URL it was requested
 * for.
 */
package com.calbedor.tools.android;

public interface DrawableCallback {

	public void onDrawableLoaded(String url, Object obj);
}
