/*
 * Bottom menu bar that owns a GMYMenu popup grid of four items, built from parallel icon and label
 * arrays and anchored to bottom_menu_anchor in the inherited layout. Taps go to
 * MenuItemClickListener, which acts on the tapped item's icon id and then hides the popup. Exit
 * goes through a confirmation dialog whose buttons are handled by ExitConfirmListener and
 * ExitDialogListener.
 */
package com.calbedor.ecfsearch.view.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.calbedor.commonframework.view.BottomMenuView;
import com.calbedor.ecfsearch.R;

/**
 * <p>
 * the bottom menu
 */
public class ECFSearchBottomMenu extends BottomMenuView {
	
	private GMYMenu menu;			//底部菜单
	private LinearLayout menuAnchor;
	
	//定义底部菜单图标
	int[] iconIds = new int[]{R.drawable.menu_feedback, R.drawable.menu_help, R.drawable.menu_setting, R.drawable.menu_exit};
	//定义底部菜单文字
	private String[] labels = new String[]{"反馈", "关于", "设置", "退出"};
	
	/**
	 * This initializer runs after super(context) returns but before the rest of the constructor,
	 * so the listener exists when GMYMenu is built.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public ECFSearchBottomMenu(Context context) {
		super(context);
		menuAnchor = (LinearLayout)layout.findViewById(R.id.bottom_menu_anchor);
		
		// The icon and label arrays must have the same order and length. The adapter pairs them by
		// index, and the click listener reads iconIds by position.
		this.menu = new GMYMenu(context, iconIds, labels, this.itemClickListener);
		this.menu.setView(menuAnchor);
		// Also gives the popup a transparent background drawable, which lets outside touches
		// dismiss it.
		this.menu.setOutsideTouchable(true);
	}
	
	/**
	 * Flips the popup between shown and dismissed, based on its current state.
	 */
	public final void toggle() {
		if (this.menu.isShowing()) {
			this.menu.dismiss();
		} else {
			this.menu.show();
		}
	}
	
	public final void show() {
		this.menu.show();
	}

	public final void hide() {
		this.menu.dismiss();
	}
	
	/**
	 * 退出程序时弹出确认框
	 */
	protected final void showExitDialog() {
		// The positive button goes to ExitConfirmListener. The negative button only closes the
		// dialog.
		new AlertDialog.Builder(context)
            .setTitle("退出")
            .setMessage(R.string.exit_prompt)
            .setPositiveButton(R.string.exit_yes, new ExitConfirmListener(this))
            .setNegativeButton(R.string.exit_cancel, new ExitDialogListener(this))
            .create().show();
	}
}
