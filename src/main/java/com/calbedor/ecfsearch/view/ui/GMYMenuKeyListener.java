package com.calbedor.ecfsearch.view.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 这个类是辅助GMYMenu.java的键盘监听类.<br/>
 * GMYMenuKeyListener根据所给的事件作出已定的逻辑.
 * 
 * @see GMYMenu
 * 
 */
final class GMYMenuKeyListener implements View.OnKeyListener {

	private GMYMenu menu;

	/**
	 * constructor, we get GMYMenu object.
	 * @param gmyMenu
	 */
	GMYMenuKeyListener(GMYMenu gmyMenu) {
		this.menu = gmyMenu;
	}

	/**
	 * Only ACTION_DOWN of menu or back while the menu shows is consumed. Everything else returns
	 * false and passes on.
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		int action = event.getAction();
		// If menu key or back key is Down and the popup menu is showing, hide it.
		if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) 
				&& action == KeyEvent.ACTION_DOWN
				&& this.menu.popupWindow.isShowing()) {
			// hide popupwindow
			this.menu.popupWindow.dismiss();
			return true;
		}
		return false;
	}
	
}
