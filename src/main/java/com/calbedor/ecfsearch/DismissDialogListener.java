/*
 * Dismisses the dialog whose button it handles, whichever button was pressed, and does nothing
 * else.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private EcfsearchActivity activity;
	DismissDialogListener(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
