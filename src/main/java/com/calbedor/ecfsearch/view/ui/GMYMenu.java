package com.calbedor.ecfsearch.view.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.calbedor.ecfsearch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个类是自定义的弹出菜单.<br/>
 * GMYMenuKeyListener.java是它的辅助类。
 * 
 * 该类的实例中，得到了一下几个部分：<br/>
 * <ol>
 * <li>Context</li>
 * <li>OnItemClickListener</li>
 * <li>PopMenu的View</li>
 * <li>PopMenu, it's anchor, 就是PopMenu在哪个view的上面</li>
 * </ol>
 * 
 * @see GMYMenuKeyListener
 * 
 */
public class GMYMenu {

	/** PopupWindow是整个类的核心 */
	PopupWindow popupWindow = null;

	/** popupwindow的anchor,也就是它锚点在哪个对象的上面 */
	private View anchorView = null;
	private Context context;

	/**
	 * 
	 * This class is for create new instance. taking context,
	 * OnItemClickListener and two lists as param. String[] title is
	 * the text of each button. int[] iconIds are coresponding
	 * to those of String[] title.
	 * 
	 * @param context
	 * @param iconIds
	 * @param title
	 * @param clickListener
	 */
	public GMYMenu(Context context, int[] iconIds, String[] title,
	        AdapterView.OnItemClickListener clickListener) {
		// Set first, because createAdapter reads this.context.
		this.context = context;
		LayoutInflater linf = (LayoutInflater) context
				                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = linf.inflate(R.layout.menu_view, null);

		GridView gridView = (GridView) v.findViewById(R.id.grid_view);

		// title and iconIds are parallel. iconIds must be at least as long as title or
		// createAdapter throws, and extra icons are ignored.
		gridView.setAdapter(this.createAdapter(title, iconIds));
		if (clickListener != null) {
			// A null listener leaves the grid without item clicks.
			gridView.setOnItemClickListener(clickListener);
		}

		// 自定义PopupWindow
		popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
		// The window is created focusable, so the grid receives keys and menu or back reach
		// GMYMenuKeyListener.
		gridView.setOnKeyListener(new GMYMenuKeyListener(this));
	}

	/**
	 * 
	 * this function is for creating SimpleAdapter.
	 * @param title the menu title, it just titles which would display under menu.
	 * @param iconIds menu icon resources
	 * @return SimpleAdapter
	 */
	private SimpleAdapter createAdapter(String[] title, int[] iconIds) {
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", iconIds[i]);
			map.put("itemText", title[i]);
			menuList.add(map);
		}
		// The keys itemImage and itemText map in order onto item_image and item_text in menu_row.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this.context, menuList,
				R.layout.menu_row, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });
		return simpleAdapter;
	}


	/** show popup window */
	public final void show() {
		// setView must be called first, because anchorView is read here. Calling show while
		// already showing does nothing.
		if (popupWindow != null && !popupWindow.isShowing()) {
			// 在anchor view底部显示
			popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, anchorView.getHeight());
		}
	}

	/** dismiss popup window */
	public final void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public final boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void setOutsideTouchable(boolean outsideTouchable) {
		// PopupWindow only handles outside touches when it has a background, so a transparent one
		// is set first.
		Drawable dw = new ColorDrawable(0);

		this.popupWindow.setBackgroundDrawable(dw);

		// whether touches outside the popup are handled by it
		this.popupWindow.setOutsideTouchable(outsideTouchable);
	}

	/**
	 * set view
	 * 
	 * @param anchorView
	 */
	public void setView(View anchorView) {
		this.anchorView = anchorView;
	}

}
