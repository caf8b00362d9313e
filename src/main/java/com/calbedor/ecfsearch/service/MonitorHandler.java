/*
 * Main-thread handler that adds or removes the MonitorWindowService floating view: message 1 shows
 * it, message 2 hides it, other codes are ignored. The monitor sends a code every second, so the
 * service's floatShown flag turns repeats into no-ops; the flag changes only after the window call
 * succeeds.
 */
package com.calbedor.ecfsearch.service;

import android.os.Handler;
import android.os.Message;

import com.calbedor.tools.android.SharePreferenceHelper;

import com.calbedor.tools.android.Logger;

final class MonitorHandler extends Handler {
    private MonitorWindowService service;

    MonitorHandler(MonitorWindowService paramMonitorWindowService) {
        this.service = paramMonitorWindowService;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default:
                return;
            case 1:
                // Read on every show message, so switching joytools_set off (default true) stops
                // the view from being added again, while a view already shown stays until message
                // 2.
                boolean bool = SharePreferenceHelper.getBoolean(this.service, "com.calbedor.ecfsearch_preferences", "joytools_set", true);
                try {
                    if ((this.service.windowManager != null) && (this.service.floatView != null) && (!this.service.floatShown) && (bool)) {
                        this.service.windowManager.addView(this.service.floatView, this.service.layoutParams);
                        this.service.floatShown = true;
                        Logger.debug("close", "open");
                        return;
                    }
                } catch (Exception ex) {
                    // A failed addView leaves floatShown false, so the next message 1 tries again.
                    ex.printStackTrace();
                }
                break;
            case 2:
                if ((this.service.windowManager != null) && (this.service.floatView != null) && (this.service.floatShown)) {
                    try {
                        this.service.windowManager.removeView(this.service.floatView);
                        this.service.floatShown = false;
                        Logger.debug("close", "guanbi");
                        return;
                    } catch (Exception ex1) {
                        // A failed removeView leaves floatShown true.
                        return;
                    }
                }
                break;
        }
    }
}
