/*
 * Routes clicks on the add-module screen: the back button closes it and starts the module list
 * screen, and the refresh button reloads this screen's data in place.
 */
package com.calbedor.ecfsearch;

import android.content.Intent;
import android.view.View;

final class AddModuleClickListener implements View.OnClickListener {
	private ECFSearchAddModule module;
	AddModuleClickListener(ECFSearchAddModule moduleIn){
		this.module=moduleIn;
	}

	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.module_back_btn:
			this.module.finish();
			this.module.startActivity(new Intent(this.module,ECFSearchModules.class));
			break;
		case R.id.refresh_list:
			this.module.loadData();
			break;
		}	
		
	}

}
