/*
 * Routes module-list clicks: back closes the screen and opens the main activity, add closes it and
 * opens the add-module screen, and refresh reloads the list in place.
 */
package com.calbedor.ecfsearch;

import android.content.Intent;
import android.view.View;

final class ModulesClickListener implements View.OnClickListener {
	private ECFSearchModules modules;
	ModulesClickListener(ECFSearchModules modulesIn){
		this.modules=modulesIn;
	}
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.module_back_btn:
			this.modules.finish();
			this.modules.startActivity(new Intent(this.modules,EcfsearchActivity.class));
			break;
		case R.id.module_add_btn:
			// The list screen finishes before the add screen starts, so the way back is the add
			// screen's back button, which starts this screen again.
			this.modules.finish();
			this.modules.startActivity(new Intent(this.modules,ECFSearchAddModule.class));
			break;
		case R.id.refresh_list:
			this.modules.loadData();
			break;
		}		
	}

}
