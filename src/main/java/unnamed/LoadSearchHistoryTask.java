package unnamed;

import android.os.Handler;

import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.List;

/**
 * Loads the list of hot keywords.
 */
public final class LoadSearchHistoryTask extends ListLoadTask {

	public LoadSearchHistoryTask(Handler handler) {
		super(handler);
	}

	@Override
	final List loadList() {
		return ECFDataFactory.getPrimaryList();
	}
}
