/*
 * Feeds ListLoadTask with ECFDataFactory's hot keyword list: a list becomes message 0, while null
 * or a thrown exception becomes message 1.
 */
package unnamed;

import android.os.Handler;

import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.List;

/**
 * Loads the list of hot keywords.
 */
public final class LoadHotKeywordsTask extends ListLoadTask {

	public LoadHotKeywordsTask(Handler handler) {
		super(handler);
	}

	@Override
	final List loadList() {
		return ECFDataFactory.getHotKeywordList();
	}
}
