/*
 * Turns a media player error into a failed finish on the layout, passing a message built from the
 * what and extra codes.
 */
package selnotia.widget;

import android.media.MediaPlayer;

class AudioPlayErrorListener implements MediaPlayer.OnErrorListener 
{
    final AudioPlayLayout layout;

    AudioPlayErrorListener(AudioPlayLayout layout)
    {
        this.layout = layout;
    }

    public boolean onError(MediaPlayer player, int i, int j)
    {
        StringBuilder builder = (new StringBuilder("error happen:what:")).append(i).append(" extra:");
        AudioPlayLayout owner = layout;
        String message = builder.append(j).toString();
        owner.onPlayFinished(false, message);
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}
