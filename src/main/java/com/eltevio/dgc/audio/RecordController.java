/*
 * Runs one record-and-save cycle. startRecording builds a fresh AudioRecorder, names its file from
 * prefix and suffix, starts it, and stamps startTime only on success. stopRecording stops it and
 * skips saving when startTime is still zero; otherwise it logs the length and calls saveRecording,
 * which copies the file into the network directory through AudioNetUtil. recorder and savedPath
 * carry state between these calls, and recorder stays null until the first startRecording.
 */
package com.eltevio.dgc.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordController {

	private Context context;
	private String prefix;
	private String suffix;
	private long startTime = 0, endTime = 0;
	private AudioRecorder recorder = null;
	private AudioNetUtil netUtil = null;
	private MediaPlayer player = null;
	public String savedPath;

	public RecordController(Context context) {
		this.context = context;
		netUtil = new AudioNetUtil(context);
	}
	
	/**
	 * Only prefix and postfix are kept; set them before startRecording, since a null one is
	 * concatenated as the text "null".
	 */
	public void setFileInfo(String prefix,String postfix,String content){
		this.prefix =prefix;
		this.suffix =postfix;
	}

	public void startRecording() {

		// Clearing startTime and savedPath first lets stopRecording tell a failed start from a
		// successful one.
		startTime = 0;
		savedPath = null;
		recorder = new AudioRecorder(context);

		// For example, prefix "p" and suffix "s" give "p_s_tmp" plus the current milliseconds,
		// which buildPath extends with the recording extension.
		String file_name = prefix + "_" + suffix + "_tmp" + System.currentTimeMillis();
		String path = recorder.assignPath(file_name);

		Log.d("TestRecorder", "audio-save-file-name:" + path);

		String audio_state = recorder.start();

		if (audio_state != null && audio_state.equals("success")) {

			Log.e("TestRecorder", "开始录音:" + path);
			startTime = System.currentTimeMillis();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(startTime);
			String str = formatter.format(curDate);
			Log.e("lastRecordTime", str);

		} else
			Log.e("TestRecorder", "启动录音失败,原因：" + audio_state);
	}

	/**
	 * 停止录音并记录录音的时间长度，须在 startRecording 之后调用，否则时间不对
	 */
	public void stopRecording() {

		recorder.stop();
		if (startTime == 0) {
			Log.e("TestRecorder", "录音未成功启动，不保存");
			return;
		}
		endTime = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(endTime);// 获取当前时间
		String str = formatter.format(curDate);
		Log.e("nowSendTime", str);
		// Whole seconds, truncated: 4999 ms of recording logs 4.
		long TimeLength = (endTime - startTime) / 1000;
		Log.e("录音长度","录音时间长度："+TimeLength+"秒");

		saveRecording();

	}

	public void saveRecording() {
		
		Log.e("mAudioRecorder.path", recorder.path);
		 // savedPath points at the recorder's file whether or not the copy below succeeds.
		 this.savedPath = recorder.path;

		// The copy's name is month, day, minute and second, with no hour or year, followed by the
		// extension that copyToNetDir adds.
		SimpleDateFormat formatter = new SimpleDateFormat("MMddmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		boolean copy_ok = netUtil.copyToNetDir(recorder.path, str);
		if (copy_ok) {

			Log.e("改名存到相应目录下", "操作成功");

		} else {
			Log.e("改名存到相应目录下", "操作失败");
		}

	}


}
