/*
 * Runs on the thread that built CheckUpdateThread and turns its message codes into UI, reading and
 * writing that thread's fields. Code 0 shows the spinner for manual checks, and codes 1 to 3
 * dismiss it. Code 2 also reports that the app is up to date, and code 3 shows the update dialog,
 * whose download button passes the bundle to DownloadClickListener.
 */
package com.calbedor.tools.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

final class UpdateHandler extends Handler {
	final CheckUpdateThread owner;

	UpdateHandler(CheckUpdateThread checkUpdateThread) {
		owner = checkUpdateThread;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The spinner appears only for a manual check that has not been cancelled.
		case 0:
			if (owner.manualCheck) {
				if (owner.active) {
					owner.progressDialog = new ProgressDialog(owner.context);
					owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					owner.progressDialog.setTitle("提示");
					owner.progressDialog.setMessage("正在获取数据...");
					owner.progressDialog.setIndeterminate(false);
					owner.progressDialog.setCancelable(true);
					owner.progressDialog.show();
				}
			}
			break;
		case 1:
			if (owner.manualCheck) {
				if (owner.progressDialog.isShowing()) {
					owner.progressDialog.dismiss();
				}
			}
			break;
		case 2:
			if (owner.manualCheck) {
				if (owner.progressDialog.isShowing()) {
					owner.progressDialog.dismiss();
				}
			}
			if (owner.manualCheck) {
				// The "already up to date" notice is limited to manual checks, so background
				// checks finish without a dialog.
				AlertDialog dialog = new AlertDialog.Builder(owner.context).setTitle("提示")
						.setMessage("当前已是最新版本！").setPositiveButton("关闭", null).create();
				dialog.show();
			}
			break;
		case 3:
			if (owner.manualCheck) {
				if (owner.progressDialog.isShowing()) {
					owner.progressDialog.dismiss();
				}
			}
			Bundle bundle = (Bundle) msg.obj;
			// The server's description is rendered as HTML, and the dialog appears for automatic
			// checks too unless cancel was called.
			AlertDialog dialog = new AlertDialog.Builder(owner.context).setTitle("升级提示")
					.setMessage(Html.fromHtml(bundle.getString("description")))
					.setPositiveButton("下载安装包", new DownloadClickListener(this, bundle))
					.setNegativeButton("关闭", null).create();
			if (owner.active) {
				dialog.show();
			}
			break;
		default:
			break;
		}
	}
}
