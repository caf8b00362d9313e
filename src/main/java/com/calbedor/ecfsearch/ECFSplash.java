package com.calbedor.ecfsearch;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.calbedor.commonframework.view.ECFBaseActivity;
import com.calbedor.ecfsearch.service.MonitorWindowService;

import unnamed.PreloadDataTask;

/**
 * The launcher: animates the loading frames while PreloadDataTask prepares the app, then
 * SplashResultHandler moves on. It also starts the floating-button service.
 */
public class ECFSplash extends ECFBaseActivity {
	/** the animation runs while this is true */
	boolean running = false;
	/** the preload's result is taken only while the splash is up */
	boolean backAllowed = false;
	ImageView[] imageViews;
	int frameCount = 4;
	Handler animHandler = new SplashProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		imageViews = new ImageView[] { (ImageView) findViewById(R.id.load_paint01),
				(ImageView) findViewById(R.id.load_paint02), (ImageView) findViewById(R.id.load_paint03),
				(ImageView) findViewById(R.id.load_paint04) };
		resetImages();
		running = true;
		backAllowed = true;
		new SplashProgressThread(this).start();
		startService(new Intent(this, MonitorWindowService.class));
		new PreloadDataTask(this, new SplashResultHandler(this)).start();
	}

	@Override
	protected void onDestroy() {
		running = false;
		backAllowed = false;
		super.onDestroy();
	}

	/** every frame back to the unlit image */
	final void resetImages() {
		for (ImageView imageView : imageViews) {
			imageView.setBackgroundResource(R.drawable.load_step);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("退出").setMessage(R.string.exit_message)
					.setPositiveButton(R.string.ok_button, new SplashExitListener(this))
					.setNegativeButton(R.string.cancel_go_on, null).create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
