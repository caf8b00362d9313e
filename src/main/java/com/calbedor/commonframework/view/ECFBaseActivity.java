package com.calbedor.commonframework.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.calbedor.commonframework.util.ActivityManager;

/**
 * Base of the app's screens: registers the screen with ActivityManager and makes the loading
 * spinner, dialog 1.
 */
public class ECFBaseActivity extends Activity {
	public ProgressDialog progressDialog;
	public String className = getClass().getSimpleName();
	/** true until the screen's data has been loaded */
	public boolean needsLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在加载...");
			progressDialog.setCancelable(true);
			return progressDialog;
		}
		return super.onCreateDialog(id);
	}

	public void showMessage(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
