/*
 * Dismisses the delete-confirmation dialog when its cancel button is pressed, changing nothing
 * else.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnClickListener {
	private ModuleItemClickListener mic;
	DismissCancelListener(ModuleItemClickListener micIn){
		this.mic=micIn;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}

}
