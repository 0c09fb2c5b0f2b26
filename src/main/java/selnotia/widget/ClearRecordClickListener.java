/*
 * Clears the record's audio on confirm: the name becomes null and the length 0, the change
 * listener is told, and the audio view hides unless alwaysShowAudio is set.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.View;

class ClearRecordClickListener implements DialogInterface.OnClickListener {

    ClearRecordClickListener(RecordPanel i){
        owner = i;
    }

    RecordPanel owner = null;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.record.audioName = null;
        owner.record.audioLength = 0;
        owner.record.audioChangeListener.onAudioChanged(owner.record.audioName, owner.record.audioLength);
        if ( !owner.record.alwaysShowAudio ){
            owner.record.audioView.setVisibility(View.GONE);
        }
    }

}
