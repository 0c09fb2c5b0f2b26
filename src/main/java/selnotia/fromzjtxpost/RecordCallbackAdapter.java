/*
 * Default record listener for an audio record layout, which logs the record and upload callbacks.
 */
package selnotia.fromzjtxpost;

import selnotia.util.Logger;

class RecordCallbackAdapter implements AudioRecordLayout.RecordListener {
    final AudioRecordLayout layout;

    RecordCallbackAdapter(AudioRecordLayout owner) {
        this.layout = owner;
    }

    /**
     * Nothing happens when recording starts.
     */
    @Override
    public void onRecordStart() {
    }

    @Override
    public boolean onRecordCompleted(boolean flag, String msg, long len, String path) {
        Logger.debug(AudioRecordLayout.TAG, "bFlag:" + flag + " msg:" + msg + " len:" + len + " path:" + path);
        // The result is the negation of flag: a false flag yields true and a true flag yields
        // false.
        return !flag;
    }

    @Override
    public void onUploadCompleted(boolean flag, String msg, String audioId, long len) {
        Logger.debug(AudioRecordLayout.TAG, "bFlag:" + flag + " msg:" + msg + " audio_id:" + audioId);
    }
}
