/*
 * When the media player finishes, tells the layout that playback ended successfully, then marks
 * the whole audio length as played and fills the progress bar to match.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class AudioPlayCompletionListener implements MediaPlayer.OnCompletionListener 
{
    final AudioPlayLayout layout;

    AudioPlayCompletionListener(AudioPlayLayout layout)
    {
        this.layout = layout;
    }

    public void onCompletion(MediaPlayer player)
    {
        layout.onPlayFinished(true, "play complete");
        layout.playedLen = layout.audioLen;
        layout.progressBar.setProgress((int)layout.audioLen);
    }
}
