/*
 * Starts playback once the owner's MediaPlayer is prepared: it marks the layout prepared, resets
 * the played length, switches the button to the playing icon and starts a ProgressThread.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener{

	final AudioPlayLayout owner;
	
	AudioPreparedListener(AudioPlayLayout owner){
		this.owner = owner;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.prepared = true;
		owner.playedLen = 0;
		owner.playButton.setBackgroundDrawable(owner.getResources().getDrawable(
				AudioPlayLayout.playingIcon));
		owner.player.start();
		owner.new ProgressThread().start();
	}

}
