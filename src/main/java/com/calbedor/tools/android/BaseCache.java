package com.calbedor.tools.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseCache {

	// synchronized: image load threads put into it while the UI thread reads it
	protected Map cache = Collections.synchronizedMap(new HashMap());
}
