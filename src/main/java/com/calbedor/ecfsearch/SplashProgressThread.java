/*
 * Drives the splash animation. Each pass sends what 1 for every frame index from 0 to
 * frameCount-1, 500 ms apart, then sends what 3; passes repeat until running is cleared, which is
 * checked only between passes.
 */
package com.calbedor.ecfsearch;

import android.os.Message;
import android.os.SystemClock;

final class SplashProgressThread extends Thread{
	private ECFSplash splash;
	SplashProgressThread(ECFSplash splashIn){
		this.splash=splashIn;
	}
	public final void run(){
		while(this.splash.running){
			for (int i = 0; i < this.splash.frameCount; i++) {					
				Message m1 = new Message();
				m1.what = 1;
				m1.arg1 = i;
				this.splash.animHandler.sendMessage(m1);
				SystemClock.sleep(500);
			}
			Message m2 = new Message();
			m2.what = 3;
			this.splash.animHandler.sendMessage(m2);
			SystemClock.sleep(500);
		}
	}
}
