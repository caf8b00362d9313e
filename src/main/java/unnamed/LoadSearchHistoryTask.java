package unnamed;

import android.os.Handler;

import com.calbedor.commonframework.thread.BaseRunnable;
import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.List;

/**
 * Loads the list of hot keywords in the background: what 0 with the list, else what 1.
 */
public final class LoadSearchHistoryTask extends BaseRunnable {

	public LoadSearchHistoryTask(Handler handler) {
		super(handler);
	}

	@Override
	public final void run() {
		try {
			List list = ECFDataFactory.getPrimaryList();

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
