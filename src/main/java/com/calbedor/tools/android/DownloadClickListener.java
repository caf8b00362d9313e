/*
 * Handles the download button of the update dialog. It configures the CheckUpdateThread's shared
 * UpdateDownloadDialog from the message bundle and the thread's savePath, starts a DownloadThread
 * and shows the progress dialog. It then attaches DismissListener, so closing the dialog stops the
 * transfer.
 */
package com.calbedor.tools.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final Bundle bundle;
	final UpdateHandler owner;

	DownloadClickListener(UpdateHandler owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.owner.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		owner.owner.downloadDialog.setMessage("升级包下载中...");
		owner.owner.downloadDialog.setCancelable(true);
		owner.owner.downloadDialog.setDownloadSource(bundle.getString("downloadurl"), owner.owner.savePath);
		// This has to be set before the thread starts, because download compares it against the
		// file's digest once the transfer ends.
		owner.owner.downloadDialog.md5 = bundle.getString("md5");
		new DownloadThread(owner.owner.downloadDialog).start();
		owner.owner.downloadDialog.show();
		// The dialog is cancelable, so backing out of it dismisses it and stops the download loop
		// after its current chunk.
		owner.owner.downloadDialog.setOnDismissListener(new DismissListener(this));
	}
}
