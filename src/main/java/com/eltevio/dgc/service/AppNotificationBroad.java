/*
 * A receiver that, on the "com.dgc.notifi.broad" action, builds an AppNotficationApi from the
 * notification counts and flags in UserSettings and the app version in UserPrefs. It then
 * broadcasts that object as the "app_notifi" extra under the same action string, so listeners get
 * a snapshot of the values as they were at send time.
 */
package com.eltevio.dgc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltevio.dgc.entity.api.AppNotficationApi;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.eltevio.dgc.util.settings.UserSettings;

public class AppNotificationBroad extends BroadcastReceiver{

	public AppNotificationBroad(){
		Log.e("应用通知  - 广播接收器","应用通知  - 广播接收器");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("应用通知  - 广播接收器","onReceive" );
		Bundle bundle = intent.getExtras();
		// Only this action triggers the broadcast; intents with any other action are ignored.
		if(intent.getAction().equals("com.dgc.notifi.broad")){
			sendNotificationBroadcast(context,bundle);
		}
		
	}

	/**
	 * 发送广播
	 * @param context
	 * @param bundle
	 */
	private void sendNotificationBroadcast(Context context, Bundle bundle) {
		Intent intent = new Intent("com.dgc.notifi.broad");
		
		//发送应用数据
		AppNotficationApi appNotficationApi = new AppNotficationApi();
		
		// The values are read at send time, so later changes to the settings need a new broadcast
		// to reach listeners.
		UserSettings settings = UserSettings.getInstance();
		appNotficationApi.setNf_cnt(settings.getNfCnt());//通知数目
		appNotficationApi.setGf_cnt(settings.getGfCnt());//群通知
		appNotficationApi.setUf_cnt(settings.getUfCnt());//用户通知数目
		appNotficationApi.setNf_new(settings.getNfNew());//是否有新通知
		appNotficationApi.setGf_new(settings.getGfNew());//群通知
		appNotficationApi.setUmsg_new(settings.getUmsgNew());//用户消息
		appNotficationApi.setFreq_cnt(settings.getFreqCnt());//好友申请数目
		appNotficationApi.setCreq_cnt(settings.getCreqCnt());//圈申请数目
		appNotficationApi.setCircle_cnt(settings.getCircleCnt());//圈邀请数目
		appNotficationApi.setApp_ver(UserPrefs.getInstance().getVersion());//app版本
		appNotficationApi.setPd_new(settings.getPdNew());//PD提醒数目
		// Receivers read the snapshot back from the "app_notifi" extra.
		intent.putExtra("app_notifi", appNotficationApi);	// 应用通知信息
		
		context.sendBroadcast(intent);	//发送广播
		Log.e("-------------------", "-------------------");
	}

}
