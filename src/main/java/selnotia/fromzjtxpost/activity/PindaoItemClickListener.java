/*
 * Applies a channel chosen from the popup. It closes the popup, stores the channel id as the
 * activity's kind id, shows the title, and caches the title in PostSession under selectPindao.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;

import selnotia.fromzjtxpost.PostSession;
import selnotia.pindao.PindaoChannel;

class PindaoItemClickListener implements AdapterView.OnItemClickListener {

    final PostedActivity activity;

    PindaoItemClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        PostedActivity.PindaoAdapter.ViewHolder holder = (PostedActivity.PindaoAdapter.ViewHolder) convertView.getTag();
        PindaoChannel chan = activity.channelList.get(position);

        // A tap while the popup is null or hidden is ignored, so the selection changes only from a
        // visible popup.
        if (activity.pindaoPopup == null || !activity.pindaoPopup.isShowing()) {
            return;
        }

        activity.pindaoPopup.dismiss();
        activity.kindId = chan.id;
        activity.pindaoTitleView.setText(chan.title);
        PostSession.stringCache.put("selectPindao", chan.title);
    }
}
