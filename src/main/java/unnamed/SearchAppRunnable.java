/*
 * Loads the AppEntity for a SearchEntity's guid and module name on a worker and posts 0 with the
 * entity, or 1 with null when the result is null or loading throws.
 */
package unnamed;

import android.os.Handler;

import com.calbedor.commonframework.thread.BaseRunnable;
import com.calbedor.ecfsearch.module.AppEntity;
import com.calbedor.ecfsearch.module.SearchEntity;
import com.calbedor.ecfsearch.service.ECFDataFactory;

/**
 * 加载AppEntity的Runnable
 *
 */
public final class SearchAppRunnable extends BaseRunnable {
	// 置位后加载时附加 -1 参数
	private boolean forceRefresh = false;

	private SearchEntity searchEntity;

	public SearchAppRunnable(Handler handler, SearchEntity searchEntity) {
		super(handler);
		
		this.searchEntity = searchEntity;
	}

	/**
	 * Takes effect only if called before run; the flag is never cleared.
	 */
	public final void forceRefresh() {
		forceRefresh = true;
	}

	@Override
	public final void run() {
		try {
			AppEntity appEntity = null;
			if (forceRefresh) {
				// The forced path calls the overload that takes -1 as an extra argument.
				appEntity = ECFDataFactory.loadAppEntity(searchEntity.getGuid(), searchEntity.getModulename(),-1);
			} else {
				appEntity = ECFDataFactory.loadAppEntity(searchEntity.getGuid(), searchEntity.getModulename());
			}
			
			if (appEntity != null) {
				sendMessage(0, appEntity);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendMessage(1, null);
	}

}
