/*
 * Page indicator that draws a row of dots, right-aligned and vertically centred, with the dot at
 * currentPoint using the selected bitmap. The count and starting index come from attributes
 * (defaults: index 1, count 3), and FlingAndScrollViewer updates the index when it changes screen.
 */
package com.calbedor.ecfsearch.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ecfsearch.R;

/**
 * 切换图标
 * 
 */
public class TipPointView extends View {
	/**
	 * Loaded once from resources. onDraw spaces and centres all dots using the selected bitmap's
	 * size.
	 */
	private Bitmap selectedBitmap; 
	private Bitmap normalBitmap; 
	/**
	 * Zero-based, matching the screen index. An index outside 0..pointCount-1 highlights no dot.
	 */
	private int currentPoint;
	private int pointCount;

	public TipPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public TipPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TipPointView);

		// 当前点
		currentPoint = a.getInteger(0, 1);
		// 总点数
		pointCount = a.getInteger(1, 3);
		a.recycle();
		// 平均分配父窗口宽度和高度
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// 图片选择器
		selectedBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tip_point_selected);
		normalBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tip_point_normal);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
            Paint paint = new Paint();  
            Rect src = new Rect();  
           
            src.left = 0;  
            src.top = 0;  
            src.right = getWidth();  
            src.bottom = getHeight();  
         
            
            // Each dot takes the bitmap width plus a 5 px gap.
            int space = selectedBitmap.getWidth()+5; 
            int top = ((getHeight()/2)-(selectedBitmap.getHeight()/2));
            // Starts one step left of the first dot because the loop adds space before each draw.
            // For width 300, a 10 px bitmap (space 15) and 3 dots, it starts at 225 and draws at
            // 240, 255 and 270, so the last dot is always at width - 30.
            int left = this.getWidth() - 30 - this.pointCount*space; 
            for(int i = 0; i < this.pointCount; i++) {
                left+=space;
            	if(i == this.currentPoint){
                	canvas.drawBitmap(selectedBitmap, left, top, paint);  
                }
            	else{  
                    canvas.drawBitmap(normalBitmap, left, top, paint); 
                }
            }
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
	}
	/**
	 * Does not redraw by itself; the caller must invalidate, as FlingAndScrollViewer does.
	 */
	public void setCurrentPoint(int i) {

		this.currentPoint = i;
	}

	public void setPointCount(int count) {
		this.pointCount = count;

		// Redraws at once so the new number of dots appears.
		invalidate();
	}

}
