/*
 * Receives the view id of the tapped bottom-menu item from BottomMenuView.
 */
package com.calbedor.commonframework.view;

public interface OnMenuItemClickListener {
	void onMenuItemClick(int viewid);
}
