/*
 * On confirmation, closes the dialog, shows the settings progress dialog and starts a
 * ModuleCheckThread, handing it this listener.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

final class SettingClearListener implements DialogInterface.OnClickListener {
	final ECFSetting setting;

	SettingClearListener(ECFSetting activity) {
		this.setting = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		setting.showProgress();
		new ModuleCheckThread(this).start();
		return;
	}
}
