/*
 * Media player callback that starts the activity's player once it is prepared. It then gives the
 * play icon an animation that depends on the sender side and starts that animation.
 */
package selnotia.sns;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import selnotia.tourism.R;

class UserMsgVoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final UserMsgActivity.VoicePlayer holder;

    UserMsgVoicePreparedListener(UserMsgActivity.VoicePlayer holder){
	this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer player) {

	holder.activity.mediaPlayer.start();
	holder.voicePlay.setBackgroundResource(holder.item.isSelf ? R.anim.voice_playing_l : R.anim.voice_playing_r);
	// The background is read back after setBackgroundResource, so the anim resource must define an
	// animation list for this cast to succeed.
	AnimationDrawable draw = (AnimationDrawable) holder.voicePlay.getBackground();
	draw.start();
    }
}
