/*
 * Dispatches clicks from the main screen's bar and lists. Home switches views, back and forward
 * step through the WebView history, and reload refreshes the page. The title icon opens the popup,
 * and the other buttons open the page in a browser, reload lists, or run a search.
 */
package com.calbedor.ecfsearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calbedor.tools.HttpUtility;
import com.calbedor.tools.StringFormatter;
import com.calbedor.tools.android.Logger;

import java.io.UnsupportedEncodingException;

import unnamed.AgentCore;

final class SearchBarClickListener implements View.OnClickListener {
	private EcfsearchActivity activity;
	SearchBarClickListener(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.home_layout:
			this.activity.switchView(true);
			break;
		case R.id.btn_back:
			// The nav buttons are refreshed even when there is no history to move through.
			if (this.activity.webView.canGoBack()) {
				this.activity.webView.goBack();
			}
			this.activity.updateNavButtons();
			break;
		case R.id.btn_forward:
			if (this.activity.webView.canGoForward()) {
				this.activity.webView.goForward();
			}
			this.activity.updateNavButtons();
			break;
		case R.id.reload_layout:
			this.activity.webView.reload();
			break;
		case R.id.titlebar_icon:
			// popupWindow is a static field on the activity and may still be null, in which case
			// the click does nothing.
			if (EcfsearchActivity.popupWindow != null) {
				EcfsearchActivity.popupWindow.showAsDropDown(this.activity.appIconView);
			}
			break;
		case R.id.open_in_browser:
			String url=this.activity.webView.getUrl();
			// A WebView with no page yet returns a null URL, which is reported as a browser error.
			if(url!=null){
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// Prefers the stock browser; where it is not installed, any browser may open
					// the page, and startActivity throws only when none can.
					browserIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					if (this.activity.getPackageManager().resolveActivity(browserIntent, 0) == null) {
						browserIntent.setComponent(null);
					}
					this.activity.startActivity(browserIntent);
				} catch (Exception e) {
					e.printStackTrace();
					this.activity.showBrowserError();
				}
			}else{
				this.activity.showBrowserError();
			}			
			break;
		// refresh_list runs startLoaders, while refresh_list_hot reloads only the hot list.
		case R.id.refresh_list:
			this.activity.startLoaders();
			break;
		case R.id.refresh_list_hot:
			this.activity.loadHotList();
			break;
		case R.id.button_search:
			String keyWord=this.activity.searchInput.getText().toString();
			// An empty input skips the search but still hides the keyboard and records the
			// usersearch event.
			if(keyWord.length()>0){
				try {
					// homeUrl serves as a format template that receives the URL-encoded keyword.
					String url2=StringFormatter.format(this.activity.homeUrl, HttpUtility.getUrlEncodeString(keyWord));
					Logger.debug(this.activity.className, url2);
					this.activity.openUrl(url2);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Kept in the history even when building the URL failed.
				this.activity.saveSearchKeyword(keyWord);
			}
			InputMethodManager imm=(InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			AgentCore.onEvent(this.activity, "usersearch");	
			break;
		}
	}

}
