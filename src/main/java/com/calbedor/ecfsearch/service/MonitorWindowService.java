/*
 * Background service that shows a floating button over other apps while the launcher is in front
 * and hides it elsewhere. A TaskMonitorRunnable thread checks the front task every second and
 * posts show or hide codes to MonitorHandler, which works on the window fields here. A one-second
 * alarm chain with SleepReceiver keeps calling startService. onCreate builds the view and window
 * parameters and starts both loops; onDestroy stops them.
 */
package com.calbedor.ecfsearch.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.WindowManager;

import com.calbedor.ecfsearch.R;
import com.calbedor.ecfsearch.view.ui.MyFloatView;

import com.calbedor.tools.android.Logger;

public class MonitorWindowService extends Service {
    ActivityManager activityManager = null;
    /**
     * Created with the main thread's Looper when the service is instantiated, so codes posted by
     * the monitor thread are handled on the main thread, where the window calls run.
     */
    Handler handler = new MonitorHandler(this);
    boolean floatShown = false;
    WindowManager.LayoutParams layoutParams = null;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private SleepReceiver sleepReceiver;
    MyFloatView floatView = null;
    WindowManager windowManager = null;
    private Thread monitorThread;

    @Override
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    @Override
    public void onCreate() {
        this.activityManager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        this.floatView = new MyFloatView(getApplicationContext());
        this.floatView.setImageResource(R.drawable.button);
        this.windowManager = ((WindowManager) getApplicationContext().getSystemService("window"));
        this.layoutParams = MyFloatView.getSharedParams();
        // TYPE_SYSTEM_ALERT draws above other apps; the flags let touches outside the button reach
        // the windows behind and keep key focus away from it.
        this.layoutParams.type =WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.flags=  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        int width = this.windowManager.getDefaultDisplay().getWidth();
        int size = 60;
        // Square size in pixels from the display width: under 320 gives 30, 320 to 479 gives 40,
        // and 480 or more keeps 60.
        if (width < 320) {
            size= 30;
        } else if (width>=320 && width< 480) {
            size= 40;
        }
        this.layoutParams.width = size;
        this.layoutParams.height = size;

        IntentFilter intentFilter = new IntentFilter("com.calbedor.ecfsearch.action.sleep");
        this.sleepReceiver = new SleepReceiver(this);
        registerReceiver(this.sleepReceiver, intentFilter);
        // Arms the first alarm; SleepReceiver rearms it on each firing.
        scheduleSleep();
        // The monitor loop runs until onDestroy interrupts it.
        this.monitorThread = new Thread(new TaskMonitorRunnable(this));
        this.monitorThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.monitorThread.interrupt();
        unregisterReceiver(this.sleepReceiver);
        // Uses the PendingIntent from the latest scheduleSleep, which matches any alarm still set.
        this.alarmManager.cancel(this.pendingIntent);
        Logger.debug("On", "service close");
    }

    @Override
    public void onStart(Intent paramIntent, int paramInt) {
    }

    final void scheduleSleep() {
        // The action and request code are the same on every call, so getBroadcast returns a
        // matching PendingIntent and the new one-shot wakeup alarm, one second ahead on the
        // elapsed clock, replaces any earlier one.
        Intent intent = new Intent( "com.calbedor.ecfsearch.action.sleep");
        this.pendingIntent =  PendingIntent.getBroadcast(com.calbedor.commonframework.util.ActivityManager.getInstance().getApplicationContext(), 0, intent, 0);
        this.alarmManager = ((AlarmManager) getSystemService(ALARM_SERVICE));
        long l = SystemClock.elapsedRealtime() + 1000L;
        this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, l, pendingIntent);
    }
}
