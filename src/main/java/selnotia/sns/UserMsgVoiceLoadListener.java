/*
 * Audio load callback that logs the loaded source under the chat activity's tag and then hands the
 * source to the voice player holder.
 */
package selnotia.sns;

import selnotia.audio.LoadListener;
import selnotia.util.Logger;

class UserMsgVoiceLoadListener implements LoadListener {

    final UserMsgActivity.VoicePlayer holder;

    UserMsgVoiceLoadListener (UserMsgActivity.VoicePlayer holder){
	this.holder = holder;
    }
    
    @Override
    public void onLoadCompleted(final String source) {

	Logger.log(UserMsgActivity.TAG, "loadCompleted-flag:" + source);
	
	holder.onLoadCompleted(source);
    }
}
