/*
 * Acts on the splash load result only while backAllowed is set. What 0 opens the guide the first
 * time and the main activity after that, both with fromLogin, and what 1 shows an error dialog
 * whose OK is handled by SplashExitDialogListener.
 */
package com.calbedor.ecfsearch;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calbedor.tools.android.SharePreferenceHelper;

import com.calbedor.tools.android.Logger;

final class SplashResultHandler extends Handler {
	private ECFSplash splash;
	SplashResultHandler(ECFSplash splashIn){
		this.splash=splashIn;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(this.splash.backAllowed){
			switch(msg.what){
			case 0:
				Logger.debug(this.splash.className, "ECFSplash success");
				// The helpshow flag defaults to false, so the guide keeps opening until
				// GuideClickListener stores true after a guide started from login.
				boolean hasShown=SharePreferenceHelper.getBoolean(this.splash, "helpshow_pref", "helpshow", false);
				if(!hasShown){
					Intent intent=new Intent(this.splash, ECFSearchGuide.class);
					intent.putExtra("fromLogin", true);
					this.splash.startActivity(intent);
					// The splash finishes after starting the next screen in both branches, so back
					// does not return to it.
					this.splash.finish();
				}else{
					Intent intent = new Intent(this.splash,
							EcfsearchActivity.class);
					intent.putExtra("fromLogin", true);
					this.splash.startActivity(intent);
					this.splash.finish();
				}
				break;
			case 1:
				Logger.debug(this.splash.className, "ECFSplash fail");
				AlertDialog.Builder builder=new AlertDialog.Builder(this.splash);
				builder.setTitle(R.string.dialog_title).setMessage(R.string.dialog_msg_init_error).setPositiveButton(R.string.ok_button, new SplashExitDialogListener(this)).create().show();
				break;
			}
		}
	}

}
