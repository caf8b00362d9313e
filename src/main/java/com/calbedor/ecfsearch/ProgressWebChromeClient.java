/*
 * Shows the activity's loading bar on every progress report and hides it once progress reaches
 * 100, so the bar follows page loading.
 */
package com.calbedor.ecfsearch;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressWebChromeClient extends WebChromeClient {
	private EcfsearchActivity activity;
	ProgressWebChromeClient(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void onProgressChanged(WebView view, int newProgress) {
		this.activity.loadingBar.setVisibility(ProgressBar.VISIBLE);
		if (newProgress==100) {
			this.activity.loadingBar.setVisibility(ProgressBar.GONE);
		}
	}

}
