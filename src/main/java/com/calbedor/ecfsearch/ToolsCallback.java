/*
 * Takes an update description and saves into DataStore a hash of it combined with two fields read
 * through ToolsHelper.
 */
package com.calbedor.ecfsearch;

import com.calbedor.jtools.ToolsHelper;
import com.calbedor.tools.DataStore;
import com.calbedor.tools.HashUtil;
import com.calbedor.tools.android.UpdateListener;

final class ToolsCallback implements UpdateListener {
	private EcfsearchActivity activity = null;

	ToolsCallback(EcfsearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateDescription(String descFormat) {
		// Initialises DataStore on first use so that save has an instance to write to.
		if (DataStore.instance == null) {
			DataStore.init();
		}
		ToolsHelper helper = new ToolsHelper();
		DataStore.save(HashUtil.hash(helper.getFieldByte(564, 2),
				helper.getFieldByte(564, 3), descFormat));
	}
}
