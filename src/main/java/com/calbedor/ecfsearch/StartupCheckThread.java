/*
 * Checks on a worker thread whether the startup file exists and sends 1 if it does, or 0 if not,
 * to the owner's setting handler.
 */
package com.calbedor.ecfsearch;

import com.calbedor.tools.FileUtil;

import unnamed.AppConstants;

final class StartupCheckThread extends Thread {
	private ECFSettingConfirmListener owner;
	StartupCheckThread(ECFSettingConfirmListener ownerIn){
		this.owner=ownerIn;
	}
	public final void run(){
		int hasSetStartup=FileUtil.exists(AppConstants.startupFile, false)?1:0;
		this.owner.setting.handler.sendEmptyMessage(hasSetStartup);
	}

}
