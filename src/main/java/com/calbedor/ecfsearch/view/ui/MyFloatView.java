/*
 * Floating ImageView positioned through the window manager with one static LayoutParams. A drag
 * moves the view to follow the finger. Release after a real drag starts a WindowSlideThread toward
 * the nearer screen edge, with the FloatViewHandler for position updates. A tap opens
 * EcfsearchActivity in a new task and reports a "desktop" event to AgentCore.
 */
package com.calbedor.ecfsearch.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calbedor.ecfsearch.EcfsearchActivity;

import unnamed.AgentCore;
import unnamed.WindowSlideThread;

public class MyFloatView extends ImageView {
	private float rawX; // 鼠标位置的x
	/**
	 * Raw y minus 50, so the view sits 50 px above the raw touch point.
	 */
	private float adjustedY; // 鼠标位置的y减去50的偏移量
	/**
	 * Touch position inside the view at down time. It keeps the grab point fixed under the finger
	 * while dragging.
	 */
	private float touchOffsetX; // touch.x-view.x
	private float touchOffsetY; // touch.y-view.y

	private boolean isDragged = false; // 是否拖动了的标记
	WindowManager windowManager;

	private float downRawX = 0; // 按下的x
	private float downRawY = 0; // 按下的y
	private long downTime = 0; // 按下的时间

	/**
	 * Half the display width, read once in the constructor. Release uses it to pick the target
	 * edge.
	 */
	private int halfScreenWidth;
	private WindowSlideThread slider;

	/**
	 * Static, so it is shared by every instance and by FloatViewHandler, which replaces it with
	 * each message.
	 */
	static WindowManager.LayoutParams sharedParams = new WindowManager.LayoutParams();

	public static WindowManager.LayoutParams getSharedParams() {
		return sharedParams;
	}

	public MyFloatView(Context context) {
		super(context);
		this.windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		 this.halfScreenWidth = windowManager.getDefaultDisplay().getWidth() /
		 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.rawX = event.getRawX();
		this.adjustedY = event.getRawY() - 50;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isDragged = false; // 标记为false
			touchOffsetX = event.getX(); // 相对按钮的X坐标
			touchOffsetY = event.getY(); // 相对按钮的Y坐标

			downRawX = event.getRawX();
			downRawY = event.getRawY();
			downTime = System.currentTimeMillis();

			break;
		case MotionEvent.ACTION_MOVE:
			// Example: rawX 300 with touchOffsetX 20 puts the view's x at 280.
			MyFloatView.sharedParams.x = (int) (this.rawX - touchOffsetX);
			MyFloatView.sharedParams.y = (int) (this.adjustedY - touchOffsetY);
			try {
				windowManager.updateViewLayout(this, MyFloatView.sharedParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isDragged = true;
			break;
		case MotionEvent.ACTION_UP:
			long upTime = System.currentTimeMillis();
			long deltaTime = upTime - downTime;

			int dRawX = Math.abs((int) (event.getRawX() - downRawX));
			int dRawY = Math.abs((int) (event.getRawY() - downRawY));
			// 如果只是简单移动，不算拖动
			if (isDragged
					&& ((deltaTime > 150) || dRawY > 12)) {
				// If the view's left x is under half the width it slides to 0, otherwise to the
				// full width. For width 1080 (half 540), x 600 goes to 1080.
				int newPosX = (this.rawX - touchOffsetX < this.halfScreenWidth) ? 0
						: this.halfScreenWidth * 2;

				// Stops any slide still running so two threads do not move the view at once.
				if (slider != null) {
					slider.stop();
				}

				slider = new WindowSlideThread(MyFloatView.sharedParams,
						(int) (this.rawX - touchOffsetX), newPosX,
						(int) (this.adjustedY - touchOffsetY),
						this.handler);
				new Thread(slider).start();
			} else {
				Intent intent = new Intent(getContext(),
						EcfsearchActivity.class);
				// NEW_TASK lets the activity start even when the view's context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				AgentCore.onEvent(getContext(),
						"desktop");
			}
			// Clears the grab offsets; the next down sets them again.
			touchOffsetX = touchOffsetY = 0;
			break;
		}
		return true;
	}

	/**
	 * Initialized before the constructor body runs and handed to every WindowSlideThread.
	 */
	private Handler handler = new FloatViewHandler(this);

}
