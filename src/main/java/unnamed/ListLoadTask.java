package unnamed;

import android.os.Handler;

import com.calbedor.commonframework.thread.BaseRunnable;

import java.util.List;

/**
 * Loads one of the app server's lists in the background: what 0 with the list, else what 1.
 */
abstract class ListLoadTask extends BaseRunnable {

	ListLoadTask(Handler handler) {
		super(handler);
	}

	abstract List loadList();

	@Override
	public final void run() {
		try {
			List list = loadList();

			if (list != null) {
				sendMessage(0, list);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendMessage(1, null);
	}
}
