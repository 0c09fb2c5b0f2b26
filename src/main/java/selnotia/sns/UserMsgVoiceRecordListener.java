/*
 * Recorder callbacks for voice messages. A finished recording is checked for length. A successful
 * upload stores the path and duration on the activity and sends an empty-text message; a failed
 * upload shows a toast and clears them.
 */
package selnotia.sns;

import android.widget.Toast;

import selnotia.fromzjtxpost.AudioRecordLayout.RecordListener;

class UserMsgVoiceRecordListener implements RecordListener {
	final UserMsgActivity activity;

	UserMsgVoiceRecordListener(UserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onRecordCompleted(boolean ok, String mlc, long microDuration, String path) {
		// Returns true unless the recording succeeded and lasted at least 200. For example, ok
		// with 150 shows a toast and returns true.
		boolean wrong = true;

		if (ok) {
			if (microDuration < 200) {
				Toast.makeText(activity.getApplicationContext(), "语音过短!", Toast.LENGTH_SHORT).show();
			} else
				wrong = false;
		}

		return wrong;
	}

	@Override
	public void onRecordStart() {
	}

	@Override
	public void onUploadCompleted(boolean ok, String mlc, String path, long microDuration) {

		if (ok) {
			activity.voicePath = path;
			activity.voiceDuration = microDuration;
			activity.sendMessage("");
		} else {
			Toast.makeText(activity.getApplicationContext(), "发送语音消息失败", Toast.LENGTH_SHORT).show();
			activity.voicePath = null;
			activity.voiceDuration = 0;
		}
	}
}
