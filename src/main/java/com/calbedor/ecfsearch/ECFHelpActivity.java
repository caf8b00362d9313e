package com.calbedor.ecfsearch;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.commonframework.view.ECFBaseActivity;
import com.calbedor.tools.android.AppUtils;

/**
 * About: the app's name, its version name and the help page shipped in the assets.
 */
public class ECFHelpActivity extends ECFBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		((TextView) findViewById(R.id.help_Title)).setText(R.string.app_name);
		((TextView) findViewById(R.id.help_VersionName)).setText(AppUtils.getPackageInfo(this).versionName);
		((WebView) findViewById(R.id.helpWebView)).loadUrl("file:///android_asset/help.html");
	}
}
