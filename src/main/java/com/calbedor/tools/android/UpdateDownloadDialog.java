/*
 * Progress dialog that also performs the update download. download streams the URL into saveFolder
 * plus the URL's last path segment, updates the progress percent and feeds an MD5 digest as it
 * goes. If the transfer was not stopped and the digest equals the md5 field, it launches the
 * package installer. stopDownload flips the flag the loop checks, and DownloadClickListener sets
 * the source fields and md5 before DownloadThread calls download.
 */
package com.calbedor.tools.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.tools.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UpdateDownloadDialog extends ProgressDialog {
	String downloadUrl;
	String savePath;
	// the MD5 that the update check gave for the package
	String md5;
	/**
	 * Starts true and is never set back, so once stopped this dialog instance cannot complete
	 * another download.
	 */
	private boolean downloading = true;
	private Context context = null;

	public UpdateDownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public final void stopDownload() {
		downloading = false;
	}

	public final void setDownloadSource(String downloadUrl, String savePath) {
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
	}
	
	public final void download(String url, String saveFolder) throws IOException, NoSuchAlgorithmException {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		double fileSize = conn.getContentLength();
		// A content length of -1 means the server sent no length; the download aborts because the
		// percent calculation needs the size.
		if (fileSize <= 0) {
			is.close();
			throw new RuntimeException("无法获知文件大小 ");
		}
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		
		MessageDigest digest = MessageDigest.getInstance("MD5");
		FileUtil.createDirectory(saveFolder + fileName);
		FileOutputStream fos = new FileOutputStream(saveFolder + fileName);
		byte[] buf = new byte[1024];
		double downloadSize = 0;
		int prev = (int) (downloadSize / fileSize * 100);
		this.setProgress(prev);
		while (true) {
			int numread = is.read(buf);
			if (numread == -1) {
				break;
			}
			fos.write(buf, 0, numread);
			digest.update(buf, 0, numread);
			downloadSize += numread;

			// setProgress runs only when the integer percent changes: with 1024-byte chunks of a
			// 204800-byte file, the first chunk gives 0.5 (0) and the second gives 1, so there are
			// at most about 100 updates.
			if (prev != (int) ((downloadSize / fileSize) * 100)) {
				Logger.debug("run", "prev=" + prev);
				prev = (int) ((downloadSize / fileSize) * 100);
				setProgress(prev);
			}
			// The flag is checked only after a chunk is written, so a stopped download leaves a
			// partial file behind.
			if(!downloading){
				break;
			}
		}
		try {
			is.close();
		} catch (Exception ex) {
			Logger.debug("tag", "error: " + ex.getMessage());
		}
		try {
			fos.close();
		} catch (Exception ex) {
			Logger.debug("tag", "error: " + ex.getMessage());
		}
		// a package that differs from the checked one is not installed
		if(downloading && String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5)){
			Uri uri = Uri.fromFile(new File(saveFolder + fileName));
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setDataAndType(uri, "application/vnd.android.package-archive");
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
			// Activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
		// Dismissing fires the DismissListener, which calls stopDownload after the transfer has
		// already finished.
		dismiss();
	}
}
