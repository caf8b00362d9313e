/*
 * Forwards each URL that a ChildView reports as loaded to the main activity's openUrl.
 */
package com.calbedor.ecfsearch;

import com.calbedor.ecfsearch.view.ui.ChildView;

final class ChildViewLoadListener implements ChildView.WebViewLoadListener {
	private EcfsearchActivity activity;
	ChildViewLoadListener(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public void onContentLoaded(String url) {
		this.activity.openUrl(url);		
	}

}
