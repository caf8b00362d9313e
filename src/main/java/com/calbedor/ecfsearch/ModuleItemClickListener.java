/*
 * Handles taps on the installed-module list by asking before deleting. The entry whose guid
 * matches appKey gets only an info dialog with one OK button; any other entry gets a confirm
 * dialog whose OK runs DeleteModuleListener.
 */
package com.calbedor.ecfsearch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.ecfsearch.module.SearchEntity;

import unnamed.ApiConfig;

final class ModuleItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible so that the dialog listeners can reach the screen's items and adapter
	 * through this listener.
	 */
	final ECFSearchModules modules;
	ModuleItemClickListener(ECFSearchModules modulesIn){
		this.modules=modulesIn;
	}
	public final void onItemClick(AdapterView<?> adapterView, View v, int index,
			long arg3) {
		if (index >= 0 && index <= this.modules.items.size() - 1) {
			SearchEntity entity=this.modules.items.get(index);
			// Positions outside items are ignored, and the guid check ignores case.
			if(entity.getGuid().equalsIgnoreCase(ApiConfig.appKey)){		
				DialogInterface.OnClickListener diListener=new DismissInfoListener(this);
				new AlertDialog.Builder(this.modules).setTitle(R.string.dialog_title_tips).setMessage(R.string.dialog_msg_delete_denide).setPositiveButton(R.string.ok_button, diListener).create().show();	
			}else{
				DialogInterface.OnClickListener dmListener=new DeleteModuleListener(this, entity);
				DialogInterface.OnClickListener dCancel=new DismissCancelListener(this);
				new AlertDialog.Builder(this.modules).setTitle(R.string.dialog_title_tips).setMessage(R.string.dialog_msg_delete_module).setPositiveButton(R.string.ok_button, dmListener).setNegativeButton(R.string.dialog_button_cancel, dCancel).create().show();
			}
		}

	}

}
