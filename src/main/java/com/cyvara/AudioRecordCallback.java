/*
 * Recording listener for the posting screen. When a recording ends, it stores the duration and
 * builds the upload file name from the prefix and the duration. When the upload succeeds, it keeps
 * the returned path and shows the voice row.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.view.View;
import android.widget.Toast;

class AudioRecordCallback implements AudioRecordLayout.RecordListener {
    final PostedActivity activity;

    AudioRecordCallback(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public boolean onRecordCompleted(boolean success, String extension, long duration, String path) {
        boolean tooShort = false;
        activity.recordDuration = duration;
        // Example: prefix p and duration 1200 give p_话题语音_1_1200.wav.
        String fileName = activity.recordPrefix + "_话题语音_1_" + duration + ".wav";
        activity.uploader.setRecordInfo(fileName, activity.pindaoId, null);
        if (duration < 300L) {
            Toast.makeText(activity, "录制语音过短！", Toast.LENGTH_SHORT).show();
            tooShort = true;
        }
        // Returns true only for durations under 300; the record info is set before this check
        // either way.
        return tooShort;
    }

    @Override
    public void onUploadCompleted(boolean success, String extension, String path, long duration) {
        if (success) {
            activity.recordPath = path;
            activity.recordType = "wav";
            activity.recordSize = duration;
            activity.recordLayout.setVisibility(View.VISIBLE);
            if (activity.recordCallback != null) {
                activity.recordCallback.setAudio(activity.recordPath, activity.recordSize);
            }
        }
    }
}
