/*
 * Dismisses the settings screen's progress dialog on every message and confirms cache deletion
 * with a toast.
 */
package com.calbedor.ecfsearch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

//缓存清理的handler类
final class CacheClearHandler extends Handler {
	private ECFSetting setting = null;

	CacheClearHandler(ECFSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void handleMessage(Message msg) {
		setting.progressDialog.dismiss();
		// Only what == 1 shows the toast; any other value just closes the dialog.
		if (msg.what == 1) {
			Toast.makeText(setting, R.string.toast_deleteCache,
					2).show();
		}
	}
}
