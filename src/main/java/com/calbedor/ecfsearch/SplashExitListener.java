/*
 * Splash-screen dialog listener that dismisses the dialog and then exits the entire app via the
 * shared ActivityManager, whatever button fired.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

import com.calbedor.commonframework.util.ActivityManager;

final class SplashExitListener implements DialogInterface.OnClickListener {
	private ECFSplash splash = null;

	SplashExitListener(ECFSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		ActivityManager.getInstance().exitApp();
		return;
	}
}
