/*
 * Handles the sleep alarm broadcast of MonitorWindowService: it calls startService for that
 * service, which only reaches onStart while the service runs, then schedules the next alarm.
 */
package com.calbedor.ecfsearch.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.commonframework.util.ActivityManager;

final class SleepReceiver extends BroadcastReceiver {
    private MonitorWindowService service;

    SleepReceiver(MonitorWindowService paramMonitorWindowService) {
        this.service = paramMonitorWindowService;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("com.calbedor.ecfsearch.action.sleep")) {
            Intent localIntent = new Intent(ActivityManager.getInstance().getApplicationContext(), MonitorWindowService.class);
            this.service.startService(localIntent);
        }
        // Rearmed whatever the action, which keeps the one-second chain going.
        this.service.scheduleSleep();
    }
}
