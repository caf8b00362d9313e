/*
 * Monitor loop on the service's own thread: once a second it reads the front task and posts 1 to
 * MonitorHandler when its top activity class name ends with ".Launcher", or 2 otherwise, until an
 * interrupt ends the sleep and the loop.
 */
package com.calbedor.ecfsearch.service;

import android.app.ActivityManager;

import java.util.List;

final class TaskMonitorRunnable implements Runnable {
    private MonitorWindowService service;

    TaskMonitorRunnable(MonitorWindowService paramMonitorWindowService) {
        this.service = paramMonitorWindowService;
    }

    @Override
    public final void run() {
        while (true) {
            // The first entry is the most recently active task; only it is examined.
            List localList=service.activityManager.getRunningTasks(20);
            if (localList.size() > 0) {
                if (!((ActivityManager.RunningTaskInfo) localList.get(0)).topActivity.getClassName().endsWith(".Launcher")){
                    this.service.handler.sendEmptyMessage(2);
                }else{
                    this.service.handler.sendEmptyMessage(1);
                }
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
                // interrupted when the service is destroyed
                return;
            }
            localList.clear();
        }
    }
}
