package com.calbedor.ecfsearch.view.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calbedor.ecfsearch.module.AppEntity;

/**
 * Result of a module page's load: what 0 binds the AppEntity; what 1 shows the icon again, so a
 * tap on it retries.
 */
final class LoaderHandler extends Handler {

	private ChildView childView;

	LoaderHandler(ChildView childView) {
		this.childView = childView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.childView.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			this.childView.entity = (AppEntity) msg.obj;
			this.childView.bindData();
			break;
		case 1:
			this.childView.iconView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
