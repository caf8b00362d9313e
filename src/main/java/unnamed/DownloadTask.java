package unnamed;

import android.content.Context;
import android.os.Handler;

import com.calbedor.tools.FileUtil;
import com.calbedor.tools.android.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder in the background, going on from a partial file, and then hands
 * it to the installer. Create it on a thread with a looper, which then gets the install.
 */
public final class DownloadTask {
	int state = LoadState.STATE_IDLE;
	/** with true, a task that is already done downloads again */
	boolean autoResume = false;
	String directory;
	String fileName;
	Context context;
	private String url;
	private Handler installHandler;

	public DownloadTask(Context context, String url, String directory, String fileName) {
		this.context = context;
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
		this.installHandler = new InstallIntentHandler(this);
	}

	public final void start() {
		new StateWatcherThread(this).start();
	}

	/**
	 * With resume, a partial file is continued from its length, otherwise it is written anew.
	 */
	static void runTask(DownloadTask task, boolean resume) {
		task.state = LoadState.STATE_RUNNING;
		File file = new File(task.directory, task.fileName);
		try {
			FileUtil.createDirectory(file.getPath());
			long done = resume && file.exists() ? file.length() : 0L;
			HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			// A server that ignores the range sends the whole file again.
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			task.state = LoadState.STATE_DONE;
			task.installHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			e.printStackTrace();
			task.state = LoadState.STATE_IDLE;
		}
	}

	/**
	 * The installer could not be opened: the task waits to be started again.
	 */
	static void onInstallFailed(DownloadTask task) {
		Logger.debug("DownloadTask", "install failed: " + task.fileName);
		task.state = LoadState.STATE_IDLE;
	}
}
