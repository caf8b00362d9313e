/*
 * Callback from CheckUpdateThread, which passes it the md5 value from the update reply (not the
 * description) when that value is longer than 10 characters.
 */
package com.calbedor.tools.android;

public interface UpdateListener {
	void onUpdateDescription(String description);
}
