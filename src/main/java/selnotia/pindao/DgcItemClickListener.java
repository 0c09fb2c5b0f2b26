/*
 * Handles a tap on a PindaoDGCActivity grid cell. It opens the channel's intent, marks the
 * activity INTO_PD and queues two delayed follow-ups on its handler.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DgcItemClickListener implements AdapterView.OnItemClickListener {
    final PindaoDGCActivity activity;

    DgcItemClickListener(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes displayList, which is the same list DgcSetAdapterRunnable gives the
        // grid's adapter.
        PindaoChannel item = activity.displayList.get(position);
        Intent intent = activity.infoParser.buildIntent(item);
        if (intent != null) {
            activity.startActivity(intent);
        }

        // Both states are set even when buildIntent gives null and nothing starts.
        activity.state = PindaoDGCActivity.DgcState.INTO_PD;
        activity.pendingState = PindaoDGCActivity.DgcState.INTO_PD;

        // Clear the entered channel's counters, then request news again
        activity.handler.postDelayed(new DgcItemResetRunnable(this, item), 100);
        // Runs at 200 ms, after the 100 ms reset has already zeroed the counters.
        activity.handler.postDelayed(new DgcItemDelayRunnable(this), 200);
    }
}
