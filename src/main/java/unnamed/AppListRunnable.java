/*
 * Fetches the hot site list on a worker and reports through the handler: 0 with the list when it
 * is non-null, otherwise 1 with null, also after any exception.
 */
package unnamed;

import android.os.Handler;

import com.calbedor.commonframework.thread.BaseRunnable;
import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.List;

/**
 * 异步加载列表Runnable
 *
 */
public final class AppListRunnable extends BaseRunnable {

	public AppListRunnable(Handler handler) {
		super(handler);
	}

	@Override
	public final void run() {
		try {
			List list = ECFDataFactory.getHotSiteList();
			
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
