package com.calbedor.ecfsearch.view.ui;

import android.view.View;

/**
 * A tap on a module page's icon loads the page again.
 */
final class IconClickListener implements View.OnClickListener {

	private ChildView childView;

	IconClickListener(ChildView childView) {
		this.childView = childView;
	}

	@Override
	public final void onClick(View v) {
		this.childView.load();
	}
}
