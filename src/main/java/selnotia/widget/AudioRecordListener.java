/*
 * Handles recording events for an AudioTextRecord: a successful upload stores the audio name and
 * length, then either inlines a tag into the text or shows the audio view, while short recordings
 * are flagged.
 */
package selnotia.widget;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.view.View;
import android.widget.Toast;

import selnotia.cs.YyImageParser;

class AudioRecordListener implements AudioRecordLayout.RecordListener {

    AudioRecordListener(AudioTextRecord i){
        owner = i;
    }

    AudioTextRecord owner = null;

    @Override
    public void onRecordStart(){
    }

    @Override
    public void onUploadCompleted(boolean flag, String info, String name, long sec){
        if ( flag ){

            // The change listener runs before audioName and audioLength are set, so it still sees
            // the old values on the owner.
            if ( owner.audioChangeListener != null ){
                owner.audioChangeListener.onAudioChanged(name, sec);
            }

            owner.audioName = name;
            owner.audioLength = sec;

            if ( owner.inlineAudio ){
                String tag = YyImageParser.buildTag(name, sec);
                owner.appendText(tag + "\n");
                owner.audioView.setVisibility(View.GONE);
            }else{
                owner.audioView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onRecordCompleted(boolean flag, String info, long time_sec, String name){
        // Returns true only below 300, after a toast: 250 gives the toast and true, while 300
        // gives false.
        if ( time_sec < 300 ){
            Toast.makeText(owner.context, "录制语音过短！", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
