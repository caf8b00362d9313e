/*
 * Saves the tapped background choice and then returns to the main search activity.
 */
package com.calbedor.ecfsearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.tools.android.SharePreferenceHelper;

final class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
	private ECFSearchChangeBackground scb;
	BackgroundItemClickListener(ECFSearchChangeBackground scbIn){
		this.scb=scbIn;
	}
	public final void onItemClick(AdapterView<?> adapterView, View v, int index, long arg3) {
		// Only positions inside backgroundIds count; the stored value is the drawable id at that
		// position, kept under the userbackground file and key.
		if(index>=0&&index<=this.scb.backgroundIds.length-1){
			int drawableId=this.scb.backgroundIds[index];
			SharePreferenceHelper.setSharepreferenceInt(this.scb, "userbackground", "userbackground", drawableId);
			this.scb.finish();
			this.scb.startActivity(new Intent(this.scb,EcfsearchActivity.class));
		}

	}
}
