/*
 * Closes the notice shown for an entry that is refused deletion, by dismissing the dialog on its
 * OK button.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

final class DismissInfoListener implements DialogInterface.OnClickListener {
	private ModuleItemClickListener mic;
	DismissInfoListener(ModuleItemClickListener micIn){
		this.mic=micIn;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();	
	}

}
