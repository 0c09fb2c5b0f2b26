/*
 * Plays the owning layout's audio on click, or shows a short toast saying the audio is empty when
 * hasAudio is false.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;

class AudioPlayClickListener implements View.OnClickListener {

    AudioPlayClickListener(AudioPlayLayout i){
        owner = i;
    }

    AudioPlayLayout owner = null;

    @Override
    public void onClick(View v){

        if (owner.hasAudio) {
            owner.play();
        } else {
            Toast.makeText(owner.context, "语音内容为空", Toast.LENGTH_SHORT).show();
        }
    }

}
