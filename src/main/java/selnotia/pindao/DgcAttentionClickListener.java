/*
 * Opens DFMHPindaoJiaAttentionActivity on click and records on PindaoDGCActivity that it went into
 * the add screen.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

import selnotia.channel.DFMHPindaoJiaAttentionActivity;

class DgcAttentionClickListener implements View.OnClickListener {
    final PindaoDGCActivity activity;

    DgcAttentionClickListener(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DFMHPindaoJiaAttentionActivity.class);
        activity.startActivity(intent);
        // Both state and pendingState become INTO_ADD. While they stay that way,
        // DgcPindaoResultCallback takes its sortAndShowList branch, not the INTO_PD one.
        activity.pendingState = activity.state = PindaoDGCActivity.DgcState.INTO_ADD;
    }
}
