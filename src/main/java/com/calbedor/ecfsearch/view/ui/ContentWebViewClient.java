package com.calbedor.ecfsearch.view.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link tapped in a module page is handed to the page's listener instead of opening in place.
 */
final class ContentWebViewClient extends WebViewClient {

	private ChildView childView;

	ContentWebViewClient(ChildView childView) {
		this.childView = childView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (this.childView.webViewLoadListener != null) {
			this.childView.webViewLoadListener.onContentLoaded(url);
		}
		return true;
	}
}
