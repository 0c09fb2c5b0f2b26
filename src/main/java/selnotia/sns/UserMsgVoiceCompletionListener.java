/*
 * Media player callback that resets the voice player holder when playback reaches its end.
 */
package selnotia.sns;

import android.media.MediaPlayer;

class UserMsgVoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final UserMsgActivity.VoicePlayer holder;

    UserMsgVoiceCompletionListener(UserMsgActivity.VoicePlayer holder){
	this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
	holder.reset();
    }
}
