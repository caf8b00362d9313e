/*
 * Checks on a worker thread whether the module file exists and sends 1 if it does, or 0 if not, to
 * the owner's setting handler.
 */
package com.calbedor.ecfsearch;

import com.calbedor.tools.FileUtil;

import unnamed.AppConstants;

final class ModuleCheckThread extends Thread {
	private SettingClearListener owner;
	ModuleCheckThread(SettingClearListener ownerIn){
		this.owner=ownerIn;
	}

	public final void run(){
		int hasCreateModule=FileUtil.exists(AppConstants.moduleFile, false)?1:0;
		this.owner.setting.handler.sendEmptyMessage(hasCreateModule);
	}
}
