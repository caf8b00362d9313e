/*
 * Handles the OK button of the splash init-error dialog by dismissing it and then calling
 * finishAll on the ActivityManager singleton.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

import com.calbedor.commonframework.util.ActivityManager;

final class SplashExitDialogListener implements DialogInterface.OnClickListener {
	private SplashResultHandler handler;
	SplashExitDialogListener(SplashResultHandler handlerIn){
		this.handler=handlerIn;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityManager app=ActivityManager.getInstance();
		app.finishAll();
	}
	

}
