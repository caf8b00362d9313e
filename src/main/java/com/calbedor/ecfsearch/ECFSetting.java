/*
 * A PreferenceActivity built from xml/setting that registers with ActivityManager itself, because
 * it does not extend ECFBaseActivity. Taps on the clear_cache and startup keys open confirm
 * dialogs and are consumed; any other preference falls through to the default handling.
 * showProgress creates a fresh ProgressDialog with a key listener on each call.
 */
package com.calbedor.ecfsearch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.calbedor.commonframework.util.ActivityManager;

/**
 * Settings: the floating-button switch joytools_set, the clear-cache confirm and the startup
 * confirm; both confirms report to CacheClearHandler.
 */
public class ECFSetting extends PreferenceActivity {
	ProgressDialog progressDialog;
	Handler handler = new CacheClearHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here, as ECFBaseActivity does, lets finishAll and getCurrentActivity cover
		// this screen too.
		ActivityManager.getInstance().addActivity(this);
		addPreferencesFromResource(R.xml.setting);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
		if ("clear_cache".equals(preference.getKey())) {
			new AlertDialog.Builder(this).setTitle(R.string.title_Clear).setMessage(R.string.content_ClearData)
					.setPositiveButton(R.string.ok_button, new SettingClearListener(this))
					.setNegativeButton(R.string.dialog_button_cancel, new ECFSettingCancelListener(this))
					.create().show();
			// Returning true marks the click as handled, so the superclass does nothing more with
			// it.
			return true;
		}
		if ("startup".equals(preference.getKey())) {
			new AlertDialog.Builder(this).setTitle(R.string.title_startup).setMessage(R.string.content_startup)
					.setPositiveButton(R.string.ok_button, new ECFSettingConfirmListener(this))
					.setNegativeButton(R.string.dialog_button_cancel, new ECFSettingDismissListener(this))
					.create().show();
			return true;
		}
		return super.onPreferenceTreeClick(screen, preference);
	}

	/**
	 * Each call replaces the reference, so progressDialog reaches only the dialog created last.
	 */
	final void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progress_message));
		progressDialog.setOnKeyListener(new SettingKeyListener(this));
		progressDialog.show();
	}
}
