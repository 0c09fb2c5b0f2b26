/*
 * Records microphone audio as AMR narrowband into a file under the audio_record directory that
 * FileUtil.getDirPath returns. The constructor sets a temporary path, and assignPath can replace
 * it. start configures the MediaRecorder against whatever path holds at that moment, so the path
 * must be chosen before start. stop releases the one MediaRecorder created with the object, so
 * each recording needs a new AudioRecorder.
 */
package com.eltevio.dgc.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.eltevio.dgc.util.FileUtil;

import java.io.File;
import java.util.Calendar;

public class AudioRecorder {

	public static String TAG = "AudioRecorder-TAG";
	public static String EXTENSION = ".bgamr";

	public String dirName = "audio_record";
	public int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
	MediaRecorder recorder = new MediaRecorder();
	Context context = null;
	// Set once the constructor has assigned context.
	public String path;

	public AudioRecorder(Context context) {
		this.context = context;
		path = newTempPath();
	}

	public String assignPath(String file_name) {
		path = buildPath(file_name);
		return path;
	}

	/**
	 * A name with no dot gets EXTENSION appended, so "a_b_tmp5" becomes "<dir>/a_b_tmp5.bgamr"; a
	 * null name or a null directory gives null.
	 */
	private String buildPath(String file_name) {
		String path = null;
		if (file_name == null) {
			return null;
		}

		if( file_name.contains(".")==false)
			file_name +=EXTENSION;

		String dir_path = getRecordDir();
		if (dir_path != null) {
			path = dir_path + "/" + file_name;
		}

		return path;
	}

	public String newTempPath() {
		String dir_path = getRecordDir();
		String path = null;

		if (dir_path == null) {
			return path;
		} else {
			// The current epoch milliseconds make each temporary name differ from one made at
			// another moment.
			path = dir_path + "/" + "tmp_" + Calendar.getInstance().getTimeInMillis()+EXTENSION;
		}

		return path;
	}

	public String getRecordDir() {
		return FileUtil.getDirPath(context, dirName);
	}

	/**
	 * Returns "success" when recording began and a readable failure message otherwise, so callers
	 * compare the result against that exact string.
	 */
	public String start() {

		String env_state = Environment.getExternalStorageState();

		if (env_state.equals(Environment.MEDIA_MOUNTED) == false) {
			return "SD卡不存在，或已经被拨出";
		}

		File path_info = new File(path);
		File file_dir = path_info.getParentFile();

		// Missing parent directories are created before the recorder opens the output file.
		if (file_dir.exists() == false) {
			if (file_dir.mkdirs() == false) {
				return "存储路径不存在且无法创建";
			}
		}

		// MediaRecorder needs the source, then the format, then the encoder, then the output file,
		// all set before prepare. The encoder stays AMR_NB even if outputFormat is changed.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(outputFormat);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		String start_state = null;
		try {
			recorder.prepare();
			recorder.start();
			start_state = "success";
		} catch (Exception e) {
			e.printStackTrace();
			start_state = "启动录音程序出错";
		}

		return start_state;
	}

	public void stop() {

		// stop throws if the recorder never started or captured nothing; the exception is only
		// printed, and finally still releases the recorder.
		try {
			recorder.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			recorder.release();
		}

	}
}
