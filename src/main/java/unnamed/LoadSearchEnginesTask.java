/*
 * Feeds ListLoadTask with ECFDataFactory's search engine list: a list becomes message 0, while
 * null or a thrown exception becomes message 1.
 */
package unnamed;

import android.os.Handler;

import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.List;

/**
 * Loads the list of search engines.
 */
public final class LoadSearchEnginesTask extends ListLoadTask {

	public LoadSearchEnginesTask(Handler handler) {
		super(handler);
	}

	@Override
	final List loadList() {
		return ECFDataFactory.getSearchEngineList();
	}
}
