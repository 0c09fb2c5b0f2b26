/*
 * Implements the channel list load callback for the share screen. onLoaded ignores the list it
 * receives and changes nothing on the activity.
 */
package selnotia.basic;

import java.util.ArrayList;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;

    class UserRegistShareAppChannelCallback implements PindaoListCache.LoadCallback
    {
        UserRegistShareAppActivity activity;
        UserRegistShareAppChannelCallback(UserRegistShareAppActivity a)
        {
            activity=a;
        }
        @Override
        public void onLoaded(ArrayList<PindaoChannel> plist){}
    }
