package com.calbedor.ecfsearch;

import com.calbedor.ecfsearch.view.ui.FlingAndScrollViewer;

final class ToggleLayoutClickListener implements FlingAndScrollViewer.OnSingleClickListener {
	private EcfsearchActivity activity;
	ToggleLayoutClickListener(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	/**
	 * Each click flips loaded and swaps headerLayout between the full and bottom params; setChildViewsEditable
	 * receives the new state.
	 */
	public void onSingleClick() {
		if (!this.activity.loaded) {
			this.activity.headerLayout.setLayoutParams(this.activity.fullLayoutParams);
			this.activity.loaded = true;
		} else {
			this.activity.headerLayout.setLayoutParams(this.activity.bottomLayoutParams);
			this.activity.loaded = false;
		}
		this.activity.setChildViewsEditable(this.activity.loaded);
		this.activity.headerLayout.postInvalidate();
	}

}
