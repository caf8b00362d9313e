/*
 * Turns a tap in the bottom menu grid into an action. It reads the icon id at the tapped position
 * and switches on it: feedback, settings, help, or the exit confirmation. The popup is hidden
 * afterwards in every case.
 */
package com.calbedor.ecfsearch.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.ecfsearch.ECFHelpActivity;
import com.calbedor.ecfsearch.ECFSetting;
import com.calbedor.ecfsearch.R;

import unnamed.ReplyActivity;

/**
 * <p>
 * the onItemClickListener for menu.
 * 
 * 
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener{
	
	private ECFSearchBottomMenu menu;
	
	MenuItemClickListener(ECFSearchBottomMenu menu){
		super();
		this.menu = menu;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The action depends on the icon id, not the raw position, so reordering the arrays moves
		// actions with their icons. The position must index into iconIds.
		switch(this.menu.iconIds[position]) {
		case R.drawable.menu_feedback:
			ReplyActivity.start(this.menu.context);
			break;
		case R.drawable.menu_setting:
			Intent intent2 = new Intent(this.menu.context, ECFSetting.class);
			this.menu.context.startActivity(intent2);
			break;
		case R.drawable.menu_help:
			Intent intent = new Intent(this.menu.context, ECFHelpActivity.class);
			this.menu.context.startActivity(intent);
			break;
		case R.drawable.menu_exit:
			// Shows the confirmation dialog instead of exiting at once.
			this.menu.showExitDialog();
			break;
		}
		// Runs after every branch, including exit, so the popup closes while the dialog stays up.
		this.menu.hide();
	}
}
