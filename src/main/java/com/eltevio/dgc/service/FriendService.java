/*
 * A started service whose thread sends a bare "com.mkf.reqs" broadcast every 30 seconds for as
 * long as the service lives, leaving receivers to act on it. onCreate starts the thread, and
 * onDestroy clears its flag and drops the reference. isServiceRunning checks the running services
 * list for a class name, in the same way as the notification service.
 */
package com.eltevio.dgc.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * 好友服务，定时发送好友请求广播
 */
public class FriendService extends Service {
    /**
     * 轮询线程
     */
    private RequestThread pollThread = null;

    @Override
    public void onCreate() {
        // A thread is made and started each time the service is created.
        if (pollThread == null) {
            pollThread = new RequestThread();
        }
        pollThread.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (pollThread != null) {
            // This clears the flag without interrupting, so the thread exits at its loop test
            // after the current sleep finishes.
            pollThread.stop(false);
            pollThread = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // There is no binder, so this service is used by starting it, not by binding.
        return null;
    }

    /**
     * 子线程
     */
    class RequestThread extends Thread {
        private boolean running = true;

        public void run() {
            while (running) {
                // The intent carries no extras; the action alone is the signal. The first one goes
                // out at once when the thread starts.
                Intent intent = new Intent("com.mkf.reqs");
                sendBroadcast(intent);
                try {
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The argument is not read; the call only ends the loop.
         */
        public void stop(boolean interrupt) {
            running = false;
        }
    }

    /**
     * 根据类名判断服务是否在运行
     *
     * @param context
     * @param className
     * @return
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

}
