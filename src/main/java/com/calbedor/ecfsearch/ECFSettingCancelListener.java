/*
 * Negative-button handler for an ECFSetting dialog: any click, whatever button index is passed,
 * just dismisses the dialog.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

final class ECFSettingCancelListener implements DialogInterface.OnClickListener {
    private ECFSetting setting;

    ECFSettingCancelListener(ECFSetting paramECFSetting) {
        this.setting = paramECFSetting;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
