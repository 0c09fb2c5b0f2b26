/*
 * Default play listener for an audio play layout: it logs before and after playback and decides
 * whether a play request should be skipped.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import selnotia.util.Logger;

class PlayCallbackAdapter implements AudioPlayLayout.PlayListener {
    final AudioPlayLayout layout;

    PlayCallbackAdapter(AudioPlayLayout owner) {
        this.layout = owner;
    }

    @Override
    public boolean shouldSkipPlay(AudioPlayLayout v) {
        Logger.debug(AudioPlayLayout.TAG, "default - onPrePlay!");
        // Skips when there is no audio id, when the id is the string "0", or when the length is
        // zero or negative; for example, id "12" with length 5 plays.
        return v.getAudioId() == null || v.getAudioId().equals("0") || v.getAudioLen() <= 0;
    }

    @Override
    public void onPlayCompleted(boolean finished, String error, AudioPlayLayout v) {
        Logger.debug(AudioPlayLayout.TAG, "onPlayCompleted ret: bFinish:" + finished + ",error:" + error);
    }
}
