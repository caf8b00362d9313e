/*
 * Applies load results to the add-module screen: what 0 carries a List of SearchEntity in obj and
 * fills and shows the list, and what 1 shows the empty view.
 */
package com.calbedor.ecfsearch;

import android.os.Handler;
import android.os.Message;

import com.calbedor.ecfsearch.module.SearchEntity;

import java.util.List;

final class AddModuleHandler extends Handler {
	private ECFSearchAddModule module;
	AddModuleHandler(ECFSearchAddModule moduleIn){
		this.module=moduleIn;
	}
	public final void handleMessage(Message msg) {
		// The progress dialog is closed before any message is handled, including codes other than
		// 0 and 1.
		if(this.module.progressDialog.isShowing()){
			this.module.dismissDialog(1);				
		}
		super.handleMessage(msg);
		switch(msg.what){
		case 0:
			@SuppressWarnings("unchecked")
			List<SearchEntity> entities=(List<SearchEntity>)msg.obj;
			this.module.loadAdapter(entities);
			this.module.showList();
			entities.clear();
			break;
		case 1:
			this.module.showEmpty();
			break;
		}
	}
}
