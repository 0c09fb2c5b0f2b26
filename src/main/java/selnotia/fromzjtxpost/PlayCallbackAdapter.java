package selnotia.fromzjtxpost;

import selnotia.util.Logger;

class PlayCallbackAdapter implements AudioPlayLayout.PlayCallback {
    final AudioPlayLayout layout;

    PlayCallbackAdapter(AudioPlayLayout owner) {
        this.layout = owner;
    }

    @Override // selnotia.fromzjtxpost.AudioPlayLayout.PlayCallback
    public boolean onPrePlay(AudioPlayLayout v) {
        Logger.debug(AudioPlayLayout.TAG, "default - onPrePlay!");
        // True when there is nothing to play: a null id, the id "0", or a length of zero or less.
        return v.getAudioId() == null || v.getAudioId().equals("0") || v.getAudioLen() <= 0;
    }

    @Override // selnotia.fromzjtxpost.AudioPlayLayout.PlayCallback
    public void onPlayCompleted(boolean finished, String error, AudioPlayLayout v) {
        // Default completion only logs the result.
        Logger.debug(AudioPlayLayout.TAG, "onPlayCompleted ret: bFinish:" + finished + ",error:" + error);
    }
}
