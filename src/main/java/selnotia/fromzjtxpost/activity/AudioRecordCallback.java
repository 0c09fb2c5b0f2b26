/*
 * Connects the audio record layout to the posting activity. On completion it renames the file and
 * flags short recordings; on upload, when recording is set, it stores path, type and length on the
 * activity, shows the record view and loads the audio player if it exists.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.Toast;

import selnotia.fromzjtxpost.AudioRecordLayout;

	class AudioRecordCallback implements AudioRecordLayout.RecordListener {
		final PostedNewActivity activity;

		AudioRecordCallback(PostedNewActivity activity) {
			this.activity = activity;
		}

		/**
		 * @return true if the recording is too short to keep.
		 */
		@Override
		public boolean onRecordCompleted(boolean isRecording, String filename,
				long recordSeconds, String recordPath) {
			boolean retVal = false;
			activity.recordSeconds = recordSeconds;
			// The incoming filename is discarded and rebuilt, e.g. filePrefix "p" and 450 give
			// "p_话题语音_1_450.wav".
			filename = activity.filePrefix + "_" + "话题语音" + "_1_" + recordSeconds
					+ ".wav";
			activity.audioRecordLayout.setRecordInfo(filename, activity.pindaoId, null);

			// Values below 300 are flagged, but setRecordInfo has already run above, so the layout
			// gets the record info even for a flagged recording.
			if (recordSeconds < 300) {
				Toast.makeText(activity, "录制语音过短！", Toast.LENGTH_SHORT).show();
				retVal = true;
			}

			return retVal;
		}

		@Override
		public void onRecordStart() {
		}

		@Override
		public void onUploadCompleted(boolean isRecording, String filename, String recordPath,
				long recordSeconds) {
			// Only acts when isRecording is true; any other call leaves the activity untouched.
			if (isRecording == true) {
				activity.recordPath = recordPath;
				activity.recordType = "wav";
				activity.recordLength = recordSeconds;

				activity.recordView.setVisibility(View.VISIBLE);
				
				// When no audioPlayer exists yet, only the fields and the record view are updated.
				if( activity.audioPlayer != null )
				activity.audioPlayer.setAudio(activity.recordPath, activity.recordLength);
			}
		}
	}
