/*
 * Acts on the main activity's startup result: what 0 starts the first load, and what 1 shows an
 * init-error dialog whose OK button is handled by ExitDialogListener.
 */
package com.calbedor.ecfsearch;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class EcfsearchHandler extends Handler {
	private EcfsearchActivity activity;
	EcfsearchHandler(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void handleMessage(Message msg) {
		if(this.activity.progressDialog.isShowing()){
			this.activity.dismissDialog(1);				
		}
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				// The update check, the marking and the loaders run only while needsLoad is set,
				// and in that order.
				if (this.activity.needsLoad) {
					this.activity.checkUpdate();
					this.activity.markLoaded();
					this.activity.startLoaders();
				}
				break;
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle(R.string.dialog_title).setMessage(R.string.dialog_msg_init_error).setPositiveButton(R.string.ok_button, new ExitDialogListener(this)).create().show();
				break;
		}
	}

}
