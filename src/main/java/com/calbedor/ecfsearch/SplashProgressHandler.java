/*
 * Draws the splash animation only while running is set: what 1 gives image arg1 the footprint
 * drawable, what 2 gives it the step drawable, and what 3 calls resetImages.
 */
package com.calbedor.ecfsearch;

import android.os.Handler;
import android.os.Message;

final class SplashProgressHandler extends Handler {
	private ECFSplash splash;
	SplashProgressHandler(ECFSplash splashIn){
		this.splash=splashIn;
	}
	public final void handleMessage(Message msg) {
		if(this.splash.running){
			switch (msg.what) {
			case 1:
				this.splash.imageViews[msg.arg1]
						.setBackgroundResource(R.drawable.load_footprint);
				break;
			case 2:
				this.splash.imageViews[msg.arg1]
						.setBackgroundResource(R.drawable.load_step);
				break;
			case 3:
				this.splash.resetImages();
				break;
			}
		}	
	}

}
