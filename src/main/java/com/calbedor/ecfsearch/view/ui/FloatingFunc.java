package com.calbedor.ecfsearch.view.ui;

import android.view.View;
import android.view.WindowManager;

/**
 * Static holder for drag state: start point, offsets, a mode flag, window manager, window layout
 * params, an anchor and a floating view, and a threshold of 200. It declares no methods.
 */
public class FloatingFunc {
	private static float startX = 0F;
	private static float startY = 0F;
	private static float offsetY = 0F;
	private static float offsetX = 0F;
	private static int mode =0;
    private static WindowManager windowManager = null;
	private static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	private static View anchorView = null;
	private static View floatingView = null;
	private static float threshold = 200;

}
