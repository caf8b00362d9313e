/*
 * Handles a message by asking Android to install the owner's downloaded package file, and reports
 * any failure back to DownloadTask.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calbedor.tools.android.Logger;

final class InstallIntentHandler extends Handler {
	private DownloadTask owner;
	InstallIntentHandler(DownloadTask owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message m) {
		try {
			// 发送安装意图
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + owner.directory + "/"
					+ owner.fileName), "application/vnd.android.package-archive");
			owner.context.startActivity(i);
		} catch (Exception e) {
			if (Logger.enabled) {
				Log
						.e("MobclickAgent",
								"Download send install intent error"
										+ e.getMessage());
			}
			DownloadTask.onInstallFailed(owner);
		}
	}
}
