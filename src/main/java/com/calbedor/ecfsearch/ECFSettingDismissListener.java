/*
 * Dialog button handler that closes its dialog on any click, whatever button index arrives; it
 * keeps the ECFSetting it was built with.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

final class ECFSettingDismissListener implements DialogInterface.OnClickListener {
    private ECFSetting setting;

    ECFSettingDismissListener(ECFSetting paramECFSetting) {
        this.setting = paramECFSetting;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
