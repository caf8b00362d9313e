package com.calbedor.tools.android;

import java.util.HashMap;

public abstract class BaseCache {

	protected HashMap cache = new HashMap();
}
