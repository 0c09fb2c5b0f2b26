/*
 * Media player error callback that resets the voice player holder. It returns true to mark the
 * error as handled, so no completion callback follows.
 */
package selnotia.sns;

import android.media.MediaPlayer;

class UserMsgVoiceErrorListener implements MediaPlayer.OnErrorListener {

    final UserMsgActivity.VoicePlayer holder;

    UserMsgVoiceErrorListener(UserMsgActivity.VoicePlayer holder){
	this.holder = holder;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
     
	holder.reset();
     
	return true;
    }
}
