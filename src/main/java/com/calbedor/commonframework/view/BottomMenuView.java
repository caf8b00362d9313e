/*
 * Inflates bottom_menu once and registers itself as the click listener on each of the five item
 * views in itemIds. Every click is forwarded, with the view's id, to the single listener set
 * through setMenuItemClickListener; clicks that arrive before a listener is set are dropped.
 */
package com.calbedor.commonframework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.ecfsearch.R;

/**
 * The bottom bar of the main screen; a click on one of its items is handed on with the item's id.
 */
public class BottomMenuView implements View.OnClickListener {
	public Context context;
	public View layout;
	private OnMenuItemClickListener listener;

	private static final int[] itemIds = { R.id.menuChangeLayout, R.id.menuMoreLayout,
			R.id.menuHelpLayout, R.id.menuBackGroundLayout, R.id.menuDingLayout };

	public BottomMenuView(Context context) {
		this.context = context;
		this.layout = LayoutInflater.from(context).inflate(R.layout.bottom_menu, null);
		// findViewById returns null for an id that bottom_menu lacks, so every id in itemIds must
		// exist in that layout or this loop throws.
		for (int id : itemIds) {
			layout.findViewById(id).setOnClickListener(this);
		}
	}

	public View getMenuView() {
		return layout;
	}

	public void setVisibility(int visibility) {
		layout.setVisibility(visibility);
	}

	public void setMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onMenuItemClick(v.getId());
		}
	}
}
