/*
 * Confirm-button handler for an ECFSetting dialog: a click dismisses the dialog, shows the
 * setting's progress indicator, then starts a StartupCheckThread built with this listener.
 */
package com.calbedor.ecfsearch;

import android.content.DialogInterface;

final class ECFSettingConfirmListener implements DialogInterface.OnClickListener {
    final ECFSetting setting;

    ECFSettingConfirmListener(ECFSetting paramECFSetting) {
        this.setting = paramECFSetting;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        this.setting.showProgress();
        new StartupCheckThread(this).start();
    }
}
