/*
 * Dismisses the dialog first and then calls finishAll on the ActivityManager singleton, whichever
 * button was pressed.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

import com.calbedor.commonframework.util.ActivityManager;

final class ExitAppDialogListener implements DialogInterface.OnClickListener {
	private EcfsearchActivity activity;
	ExitAppDialogListener(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityManager app=ActivityManager.getInstance();
		app.finishAll();	
	}

}
