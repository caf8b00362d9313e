/*
 * Runs UpdateDownloadDialog.download off the UI thread, using the URL and folder already stored on
 * the dialog, and prints any failure.
 */
package com.calbedor.tools.android;

final class DownloadThread extends Thread {
	private UpdateDownloadDialog downloader;

	DownloadThread(UpdateDownloadDialog downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		try {
			downloader.download(downloader.downloadUrl, downloader.savePath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
