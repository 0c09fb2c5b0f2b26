/*
 * Handles a tap on a PindaoDTActivity list item. It clears the item's newCount and refreshes the
 * list, then opens the channel between beforeEnterPindao and afterEnterPindao.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DtItemClickListener implements AdapterView.OnItemClickListener {
    final PindaoDTActivity activity;

    DtItemClickListener(PindaoDTActivity pindaoDTActivity) {
        activity = pindaoDTActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        PindaoChannel item = activity.displayList.get(position);
        Intent intent = activity.infoParser.buildIntent(item);

        // Only newCount is reset here; dynamicCount keeps its value. The reset happens even when
        // buildIntent returns null and nothing opens.
        item.newCount = 0;

        activity.notifyListChanged();

        if (intent != null) {

            activity.beforeEnterPindao();

            activity.startActivity(intent);

            activity.afterEnterPindao();
        }

    }
}
