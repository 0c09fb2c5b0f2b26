/*
 * A bound service that, once created, runs a background thread which posts the current user's uid
 * and app kind to the user-status URL every 30 seconds. Each response goes to a UserStatusCallback
 * holding this service. Clients that bind receive a LocalBinder whose getService returns this
 * running instance. onCreate starts the polling and onDestroy clears the thread's flag so the loop
 * can end. A static helper checks ActivityManager's running services for a given class name.
 */
package com.eltevio.dgc.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.eltevio.dgc.UrlUtil;
import com.eltevio.dgc.util.http.ApiClient;
import com.eltevio.dgc.util.settings.UserSettings;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.client.HttpRequest;
import com.waychel.tools.util.LogUtil;

import selnotia.tourism.R;

import java.util.List;

/**
 * 应用通知服务
 * 
 */
public class AppNotficationBindService extends Service{

	/**
	 * One binder instance is returned by onBind for every bind, so all clients reach the same
	 * service object.
	 */
	private LocalBinder binder = new LocalBinder();
	/**
	 * 轮询线程
	 */
	private PollThread pollThread = null;

	public void logMyMethod(){
		Log.e("AppNotficationBindService","AppNotficationBindService-->MyMethod()");
	}

	/**
	 * 返回服务实例的Binder对象
	 */
	public class LocalBinder extends Binder {
		public AppNotficationBindService  getService(){
			return AppNotficationBindService.this;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.log("AppNotficationBindService-->onBind()");
		return binder;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		LogUtil.log("AppNotficationBindService-->onCreate()");
		// Polling starts as soon as the service is created, whether it was started or only bound.
		if(pollThread == null){
			pollThread = new PollThread();
		}
		pollThread.start();;
		super.onCreate();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.log("AppNotficationBindService-->onStart()");
		super.onStart(intent, startId);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		LogUtil.log("AppNotficationBindService-->onDestroy()");
		if(pollThread != null){
			// This only clears the flag and does not interrupt the thread, so the loop ends at its
			// next flag test, after the current sleep of up to 30 seconds.
			pollThread.stopPolling();
		}
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onUnbind(android.content.Intent)
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.log("AppNotficationBindService-->onUnbind()");
		return super.onUnbind(intent);
	}
	
	/**
	 * 轮询线程
	 * 
	 */
	class PollThread extends Thread {
		/**
		 * Read by the polling loop and cleared from the service's thread by stopPolling.
		 */
		private boolean running = true;
		
		public void run() {
			// The first request is sent right away, and each later one follows a 30 second wait.
			while (running) {
				LogUtil.log("-----2014-11-29 AppNotficationBindService-----");
				requestUserStatus();
				try { 
					Thread.sleep(30 * 1000); 
				} catch (InterruptedException e) { 
					e.printStackTrace(); 
				}
			}
		}
		
		public void stopPolling() {
			running = false;
		}
	}

	/**
	 * 请求用户的状态
	 */
	private void requestUserStatus() {
		// Runs on the polling thread; the POST is handed to ApiClient, and the result is handled
		// by the callback rather than returned.
		String url = UrlUtil.getUrl(getApplication(), R.string.user_status_all_url);
		ApiClient request = new ApiClient();
		RequestParams params = new RequestParams();
		params.add("uid", UserSettings.getInstance().getUid(), "app", getString(R.string.ibg_kind));
		request.send(HttpRequest.HttpMethod.POST, url, params, new UserStatusCallback(this));
	}
	
	/**
	 * 判断服务是否运行
	 * @param context 上下文
	 * @param className 服务名
	 * @return
	 */  
    public static boolean isServiceRunning(Context context,String className) {  
        boolean isRunning = false;  
        ActivityManager activityManager = (ActivityManager)  
                context.getSystemService(Context.ACTIVITY_SERVICE);  
        // Integer.MAX_VALUE asks for every running service, not just the first few.
        List<ActivityManager.RunningServiceInfo> serviceList  
                = activityManager.getRunningServices(Integer.MAX_VALUE);  
        if (!(serviceList.size()>0)) {  
            return false;  
        }  
        for (int i=0; i<serviceList.size(); i++) {  
            // The match is exact, so className must be the fully qualified class name.
            if (serviceList.get(i).service.getClassName().equals(className) == true) {  
                isRunning = true;  
                break;  
            }  
        }  
        return isRunning;  
    }

}
