/*
 * Handler that moves the floating view. Each message must carry a WindowManager.LayoutParams in
 * obj, which becomes the shared params and is applied to the view. MyFloatView passes this handler
 * to the WindowSlideThread it starts.
 */
package com.calbedor.ecfsearch.view.ui;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

final class FloatViewHandler extends Handler {

	    private MyFloatView floatView;

	    FloatViewHandler(MyFloatView fv) {
	    	this.floatView = fv;
	    }

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message whose obj is not LayoutParams throws ClassCastException here, outside the
			// try block.
			MyFloatView.sharedParams = (WindowManager.LayoutParams) msg.obj;
			// Failures from updateViewLayout, for example when the view is not attached, are
			// printed and then dropped.
			try {
				this.floatView.windowManager.updateViewLayout(this.floatView,
						MyFloatView.sharedParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
