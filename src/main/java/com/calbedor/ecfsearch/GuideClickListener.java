/*
 * Leaves the guide screen on a click. When opened from login, it records that the guide was shown
 * and opens the main activity with fromLogin set; otherwise it just closes.
 */
package com.calbedor.ecfsearch;

import android.content.Intent;
import android.view.View;

import com.calbedor.tools.android.SharePreferenceHelper;

final class GuideClickListener implements View.OnClickListener {
	private ECFSearchGuide guide;
	GuideClickListener(ECFSearchGuide guideIn){
		this.guide=guideIn;
	}
	public final void onClick(View v) {
		if(!this.guide.fromLogin){
			this.guide.finish();
		}else{
			SharePreferenceHelper.setSharepreferenceBoolean(this.guide,
					"helpshow_pref",
					"helpshow", true);
			Intent intent = new Intent(this.guide,
					EcfsearchActivity.class);
			intent.putExtra("fromLogin", true);
			this.guide.startActivity(intent);
			this.guide.finish();
		}
		
	}

}
