/*
 * Horizontal pager that lays its children side by side, one viewer-width each, and scrolls between
 * them. onInterceptTouchEvent takes over a gesture once the finger moves past the touch slop.
 * onTouchEvent drags within the content bounds, and on release it snaps to the neighbouring screen
 * after a fast fling, snaps to the nearest screen after a slower drag, or reports a single click.
 * snapToScreen starts a Scroller animation that computeScroll plays frame by frame. The current
 * screen index is mirrored to an optional TipPointView and any nested viewer, and survives state
 * saving through SavedState.
 */
package com.calbedor.ecfsearch.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.calbedor.ecfsearch.R;

import com.calbedor.tools.android.Logger;

/**
 * 
 * <p>A ViewGroup that can viewing the previous (or next) page by flinging or scrolling the finger brushes
 * horizontally.The feature is commonly used for viewing Screen switching between the left and right.
 * 
 * 
 */
public class FlingAndScrollViewer extends ViewGroup {
	
	private View.OnTouchListener touchListener; // 触屏监听器
	private VelocityTracker mVelocityTracker; // 用于判断甩动手势
	private Scroller mScroller; // 处理拖动效果

	/**
	 * Last finger x. onTouchEvent uses it to compute per-move deltas.
	 */
	private float lastX; // 手指拖动的末位置
	/**
	 * Copy of getScrollX(), refreshed after each touch event and each animation frame. Bounds
	 * checks and snap start points use it.
	 */
	private int mScrollX = 0; // 手指拖动的X位置
	/**
	 * Index of the screen currently snapped to, starting at zero.
	 */
	private int mCurScreen = 0; // 当前所在widget位置
	/**
	 * 0 means idle, 1 means this viewer is scrolling and owns the gesture.
	 */
	private int touchState = 0;
	private int touchSlop = 0;

	private TipPointView tipView;
	/**
	 * Another viewer that follows this one. Snap and setToScreen are forwarded to it with the same
	 * index.
	 */
	private FlingAndScrollViewer nestedViewer; // support 2 level viewer
	private OnSingleClickListener singleClickListener;
	/**
	 * Count of move events and the down timestamp. On release they tell a drag apart from a tap.
	 */
	private int moveCount = 0;
	private long downTime = 0;

	public FlingAndScrollViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute index 0 of the styleable gives the starting screen, defaulting to 0.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlingAndScrollViewer);
		mCurScreen = a.getInteger(0, 0);
		a.recycle();
		// 实例化Scroller
		mScroller = new Scroller(context);
		// 最小移动比例
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		//  平均分配宽度和高度
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * 相应move事件，手指拖动
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once scrolling has begun, every later move is intercepted without rechecking the slop.
		if (action == MotionEvent.ACTION_MOVE && touchState != 0)
			return true;

		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			Logger.debug("fling", "ACTION_DOWN");
			// A down while the Scroller is still animating is intercepted at once, so the touch
			// can stop the animation.
			touchState = mScroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.debug("fling", "ACTION_MOVE");
			// Example: with a slop of 8 px, a 10 px horizontal move marks the gesture as scrolling
			// and steals it from the child.
			int xDiff = (int) Math.abs(x - lastX);
			if (xDiff > touchSlop) {
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Logger.debug("fling", "ACTION_UP");
			touchState = 0;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent.
		return touchState != 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		int childLeft = 0;
		// Children are placed left to right, with GONE ones skipped. With three visible children
		// 480 px wide, their left edges are at 0, 480 and 960.
		for (int i = 0; i < count; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, 
						childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be EXACTLY, such as match_parent or a fixed size. wrap_content
		// gives AT_MOST and throws here.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("error mode.");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("error mode.");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child gets the viewer's own specs, so each screen is exactly one viewer wide.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// 根据自定义属性initScreen设置初始化Screen
		Log.i("FlingAndScrollViewer", "moving to screen " + mCurScreen);
		// Jumps to the current screen on every measure. For example, screen 2 at width 480 scrolls
		// to 960.
		scrollTo(mCurScreen * width, 0);

	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// -1 means no screen was saved, so the current index is kept.
		if (savedState.savedScreen != -1) {
			mCurScreen = savedState.savedScreen;
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.savedScreen = mCurScreen;
		return state;
	}

	/**
	 * 根据手指拖动来实现滚屏效果
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Created on the first event and recycled on ACTION_UP, so each gesture measures its own
		// velocity.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		long upTime = 0;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i("FlingAndScrollViewer", "event : down");
			// Stops any running snap so the drag continues from where the animation was.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			moveCount = 0;
			downTime = System.currentTimeMillis();
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaX is positive when the finger moves left, which scrolls content toward later
			// screens.
			int deltaX = (int) (lastX - x);
			lastX = x;
			Log.i("FlingAndScrollViewer", "event : move, deltaX " + deltaX + ", mScrollX " + mScrollX);
			if (deltaX < 0) {
				// Clamped at the left edge. With mScrollX 30 and deltaX -50, it scrolls by -30 and
				// reaches 0.
				if (mScrollX > 0) {
					scrollBy(Math.max(-mScrollX, deltaX), 0);
				}
			} else if (deltaX > 0) {
				final int childCount = getChildCount();
				// Space left before the last child's right edge reaches the viewer's right edge;
				// this needs at least one child. With three 480 px children, width 480 and
				// mScrollX 900, that is 1440 - 900 - 480 = 60, so a deltaX of 100 scrolls only 60.
				int availableToScroll = getChildAt(childCount - 1).getRight() - mScrollX - getWidth();
				if (availableToScroll > 0) {
					scrollBy(Math.min(availableToScroll, deltaX), 0);
				}
			}
			moveCount++;
			break;
		case MotionEvent.ACTION_UP:
			upTime = System.currentTimeMillis();
			long deltaTime = upTime - downTime;
			Log.i("FlingAndScrollViewer", "event : up =" + deltaTime);
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is computed in pixels per second. A positive x velocity means the finger
			// moved right.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			// 甩动手势的最小速率度为1000
			if (velocityX > 1000 && mCurScreen > 0) {
				// Fling enough to move left
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -1000 && mCurScreen < getChildCount() - 1) {
				// Fling enough to move right
				snapToScreen(mCurScreen + 1);
			} else if (moveCount > 0 && deltaTime > 150) {
				final int width = getWidth();
				// Rounds to the nearest screen. With mScrollX 700 and width 480, (700 + 240) / 480
				// = 1.
				int whichScreen = (mScrollX + (width / 2)) / width;
				Log.i("FlingAndScrollViewer", "from des");
				snapToScreen(whichScreen);
			} else {
				// Reached when there was no move, or the press lasted 150 ms or less without a
				// fling. A quick short drag therefore counts as a click and is not snapped.
				Log.i("FlingAndScrollViewer", "event : click");
				if (this.singleClickListener != null) {
					this.singleClickListener.onSingleClick();
				}
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			// Clears the scrolling flag so the next down is judged afresh by
			// onInterceptTouchEvent.
			touchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.i("FlingAndScrollViewer", "event : cancel");
			touchState = 0;
			break;
		}
		// Keeps mScrollX in step with the real scroll after every event type.
		mScrollX = getScrollX();
		return true;
	}

	public interface OnCurrentPositionListener {
	}

	public interface OnSingleClickListener {

		void onSingleClick();

	}

	public interface onViewChangedEvent {
	}

	public static class SavedState extends View.BaseSavedState {
		/**
		 * -1 marks that no screen index was stored.
		 */
		int savedScreen = -1;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			savedScreen = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(savedScreen);
		}

		/**
		 * Android requires this static CREATOR to rebuild the state from a Parcel.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

	}

	/**
	 * Walks this viewer and then each nestedViewer in turn. Each one gets the same index, its tip
	 * view is updated, and it animates from its own mScrollX. The duration is 2 ms per pixel, so a
	 * 480 px move takes 960 ms.
	 */
	private void snapToScreen(int whichScreen) {
		FlingAndScrollViewer viewer = this;
	    do{
	    	 Log.i("FlingAndScrollViewer", "snap To Screen " + whichScreen);
			    viewer.mCurScreen = whichScreen;
			    //这里通过Scroller滚动到指定位置
			    final int newX = whichScreen * viewer.getWidth();
				final int delta = newX - viewer.mScrollX;
				viewer.mScroller.startScroll(viewer.mScrollX, 0, delta, 0, Math.abs(delta)*2);
				viewer.invalidate();
				if(viewer.tipView!=null){
					viewer.tipView.setCurrentPoint(viewer.mCurScreen);
					viewer.tipView.invalidate();
				}
			if ( viewer.nestedViewer!= null)  
			{  
				viewer = viewer.nestedViewer;  
			} else
				break;

	    }while(true);
	}
	
	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame moves to its current x and requests another frame.
		// mScrollX follows along.
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
			scrollTo(mScrollX, 0);
			postInvalidate();
		}
	}
	
	/**
	 * move to the consigned screen
	 * @param screen the screen's number, start at zero
	 */
	public void setToScreen(int screen){
		Log.i("FlingAndScrollViewer", "set To Screen " + screen);
    	mCurScreen = screen;
	    //这里通过Scroller滚动到指定位置
	    int newX = screen * getWidth();
		// Starts at the target with zero distance over 10 ms, so the next computeScroll jumps
		// straight to the screen instead of animating. The index is not range-checked.
		mScroller.startScroll(newX, 0, 0, 0, 10);
		invalidate();
		if(this.tipView!=null){
			this.tipView.setCurrentPoint(mCurScreen);
			this.tipView.invalidate();
		}
		if(this.nestedViewer!=null){
			// The same index is applied recursively down the nested chain.
			this.nestedViewer.setToScreen(screen);
		}
	}

	public void setOnSingleClickListener(OnSingleClickListener singleClickListener) {
		this.singleClickListener = singleClickListener;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
		// Keeps its own reference and still registers the listener with View, so normal dispatch
		// is unchanged.
		super.setOnTouchListener(touchListener);
	}
	
	public void setTipView(TipPointView tipView) {
		this.tipView = tipView;
	}
	
}
