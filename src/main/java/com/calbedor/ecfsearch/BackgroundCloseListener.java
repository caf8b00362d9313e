/*
 * Closes the background picker on its close button and starts the main search activity; clicks on
 * any other view do nothing.
 */
package com.calbedor.ecfsearch;

import android.content.Intent;
import android.view.View;

final class BackgroundCloseListener implements View.OnClickListener {
	private ECFSearchChangeBackground scb;
	BackgroundCloseListener(ECFSearchChangeBackground scbIn){
		this.scb=scbIn;
	}
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.btnClose:
			this.scb.finish();
			this.scb.startActivity(new Intent(this.scb,EcfsearchActivity.class));
			break;
		}
		
	}

}
