/*
 * Receives the user app list result after closing any progress dialog that is showing: what 0
 * passes the raw List in obj to initUserAppList and hides the error view, and what 1 shows the
 * error.
 */
package com.calbedor.ecfsearch;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class SearchListHandler extends Handler {
	private EcfsearchActivity activity;
	SearchListHandler(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void handleMessage(Message msg) {
		if(this.activity.progressDialog.isShowing()){
			this.activity.dismissDialog(1);				
		}
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				List entities=(List)msg.obj;
				this.activity.initUserAppList(entities);
				this.activity.hideError();
				break;
			case 1:
				this.activity.showError();
				break;
		}
	}

}
