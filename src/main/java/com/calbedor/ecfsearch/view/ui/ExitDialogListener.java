/*
 * Negative-button handler for the exit confirmation dialog. It closes the dialog and leaves the
 * app running.
 */
package com.calbedor.ecfsearch.view.ui;

import android.content.DialogInterface;

/**
 * <p>exit dialog listener
 * 
 * 
 */
final class ExitDialogListener implements DialogInterface.OnClickListener{
	
	private ECFSearchBottomMenu menu;
	
	ExitDialogListener(ECFSearchBottomMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog. It does not touch the menu.
		dialog.dismiss();
	}
}
