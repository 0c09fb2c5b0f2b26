/*
 * Opens DGCPindaoSearchActivity from the channel list screen with a plain start and no request
 * code, so no result comes back.
 */
package selnotia.channel;

import android.content.Intent;
import android.view.View;

import selnotia.pindao.DGCPindaoSearchActivity;

class SearchClickListener implements View.OnClickListener {
    final DFMHPindaoJiaActivity activity;

    SearchClickListener(DFMHPindaoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, DGCPindaoSearchActivity.class));
    }
}
