package com.calbedor.ecfsearch;

import com.calbedor.ecfsearch.view.ui.FlingAndScrollViewer;

final class ToggleLayoutClickListener implements FlingAndScrollViewer.OnSingleClickListener {
	private EcfsearchActivity activity;
	ToggleLayoutClickListener(EcfsearchActivity activityIn){
		this.activity=activityIn;
	}
	/**
	 * Each click flips headerExpanded and swaps headerLayout between the full and bottom params; setChildViewsEditable
	 * receives the new state.
	 */
	public void onSingleClick() {
		if (!this.activity.headerExpanded) {
			this.activity.headerLayout.setLayoutParams(this.activity.fullLayoutParams);
			this.activity.headerExpanded = true;
		} else {
			this.activity.headerLayout.setLayoutParams(this.activity.bottomLayoutParams);
			this.activity.headerExpanded = false;
		}
		this.activity.setChildViewsEditable(this.activity.headerExpanded);
		this.activity.headerLayout.postInvalidate();
	}

}
