/*
 * Applies module-list load results after closing any progress dialog that is showing: what 0 fills
 * and shows the list from the SearchEntity List in obj, and what 1 shows the empty view.
 */
package com.calbedor.ecfsearch;

import android.os.Handler;
import android.os.Message;

import com.calbedor.ecfsearch.module.SearchEntity;

import java.util.List;

/**
 * 云应用列表数据处理
 */
final class ModulesHandler extends Handler {
	private ECFSearchModules modules;
	ModulesHandler(ECFSearchModules modulesIn){
		this.modules=modulesIn;
	}
	public final void handleMessage(Message msg) {
		if(this.modules.progressDialog.isShowing()){
			this.modules.dismissDialog(1);				
		}
		super.handleMessage(msg);
		switch(msg.what){
		case 0:
			@SuppressWarnings("unchecked")
			List<SearchEntity> entities=(List<SearchEntity>)msg.obj;
			this.modules.loadAdapter(entities);
			this.modules.showList();
			entities.clear();
			break;
		case 1:
			this.modules.showEmpty();
			break;
		}
	}

}
