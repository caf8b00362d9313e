package com.calbedor.ecfsearch.view.ui;

import android.content.DialogInterface;

import com.calbedor.commonframework.util.ActivityManager;

/**
 * Yes of the exit dialog: closes every screen and ends the app.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {

	private ECFSearchBottomMenu menu;

	ExitConfirmListener(ECFSearchBottomMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityManager.getInstance().exitApp();
	}
}
