/*
 * Static maps and references shared across activities: channel selection in keyValues and
 * homeCache, the channel list, and the current PostedActivity and AddPhotosActivity, which start
 * null until assigned. Values last for the process; cameraDir is computed once at class load.
 */
package com.cyvara;

import android.os.Environment;

import selnotia.pindao.PindaoChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionState {

	public static Map<String, String> keyValues = new HashMap<String, String>();

	public static Map<String, String> valueCache = new HashMap<String, String>();

	public static List<KeyValue> photoList;

	public static List<PindaoChannel> pindaoList;
	/**
	 * 相册存放路径
	 */
	public static final String cameraDir = Environment.getExternalStorageDirectory()
			.getPath() + "/DCIM/Camera";
	/**
	 * 话说Activity界面
	 */
	public static PostedActivity postedActivity;
	/** 图片选择 **/
	public static AddPhotosActivity addPhotosActivity;
	
	public static  Map<String, String> homeCache = new HashMap<String, String>();
	
}
