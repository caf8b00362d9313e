package unnamed;

import android.os.Handler;

import com.calbedor.commonframework.thread.BaseRunnable;
import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.List;

/**
 * Loads the list of search engines in the background: what 0 with the list, else what 1.
 */
public final class LoadSearchEntitiesTask extends BaseRunnable {

	public LoadSearchEntitiesTask(Handler handler) {
		super(handler);
	}

	@Override
	public final void run() {
		try {
			List list = ECFDataFactory.getSecondaryList();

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
