/*
 * Dismisses the setting screen's progress dialog when back is pressed, and returns false so the
 * dialog still handles the key itself.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SettingKeyListener implements DialogInterface.OnKeyListener {
	private ECFSetting setting;
	SettingKeyListener(ECFSetting settingIn){
		this.setting=settingIn;
	}
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.setting.progressDialog.dismiss();
				break;
		}
		return false;
	}

}
