package com.calbedor.commonframework.thread;

import android.os.Handler;

/**
 * A background job that reports to a handler. Once stopped, it sends nothing more, so a job that
 * was replaced cannot overwrite the newer job's result.
 */
public abstract class BaseRunnable implements Runnable {
	private final Handler handler;
	private volatile boolean stopped = false;

	public BaseRunnable(Handler handler) {
		this.handler = handler;
	}

	protected final void sendMessage(int what, Object obj) {
		if (!stopped) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	public final void stop() {
		stopped = true;
	}
}
