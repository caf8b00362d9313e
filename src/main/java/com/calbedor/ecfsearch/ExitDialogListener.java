/*
 * Dialog listener that closes the dialog and then quits the whole app through the shared
 * ActivityManager, whatever button was pressed.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

import com.calbedor.commonframework.util.ActivityManager;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private EcfsearchHandler owner;

    ExitDialogListener(EcfsearchHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityManager.getInstance().exitApp();
    }
}
