/*
 * Forwards record button clicks to the record's onRecordButtonClick.
 */
package selnotia.widget;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {

    RecordButtonClickListener(AudioTextRecord i){
        owner= i ;
    }

    AudioTextRecord owner = null;

    @Override
    public void onClick(View v){
        owner.onRecordButtonClick();
    }

}
