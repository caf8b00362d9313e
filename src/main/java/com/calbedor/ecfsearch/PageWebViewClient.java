/*
 * Keeps links inside the activity's WebView unless they have a specific MIME type; those are
 * handed to another app. When a page finishes, the nav buttons are refreshed and the loading bar
 * is hidden.
 */
package com.calbedor.ecfsearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calbedor.tools.android.AppUtils;

import com.calbedor.tools.android.Logger;

final class PageWebViewClient extends WebViewClient {
	private EcfsearchActivity activity;
	PageWebViewClient(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.updateNavButtons();
		this.activity.loadingBar.setVisibility(ProgressBar.GONE);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String type=AppUtils.getMimeType(url);
		Logger.debug(this.activity.className, "type="+type);
		if(type.equals("*/*")){
			view.loadUrl(url);
			this.activity.updateNavButtons();
		}else{
			try {
				// hand files of a known type to an external viewer
				Context context = this.activity;
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				String mimeType = AppUtils.getMimeType(url);
				intent.setDataAndType(Uri.parse(url), mimeType);
				context.startActivity(intent);
			} catch (Exception e) {
				view.loadUrl(url);
				this.activity.updateNavButtons();
			}
		}
		// Returning true in every branch tells the WebView that this code has handled the URL.
		return true;
	}
}
