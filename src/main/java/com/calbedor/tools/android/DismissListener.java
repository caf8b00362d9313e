/*
 * When the download progress dialog is dismissed, tells the shared UpdateDownloadDialog to stop by
 * following DownloadClickListener to UpdateHandler to CheckUpdateThread.
 */
package com.calbedor.tools.android;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	private DownloadClickListener clickListener;

	DismissListener(DownloadClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		clickListener.owner.owner.downloadDialog.stopDownload();
	}
}
