/*
 * Feeds ListLoadTask with ECFDataFactory's module list: a list becomes message 0, while null or a
 * thrown exception becomes message 1.
 */
package unnamed;

import android.os.Handler;

import com.calbedor.ecfsearch.service.ECFDataFactory;

import java.util.List;

/**
 * Loads the list of modules.
 */
public final class LoadModulesTask extends ListLoadTask {

	public LoadModulesTask(Handler handler) {
		super(handler);
	}

	@Override
	final List loadList() {
		return ECFDataFactory.getModuleList();
	}
}
