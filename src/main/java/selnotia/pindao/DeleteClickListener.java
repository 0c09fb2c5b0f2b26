/*
 * Handles taps on a grid item's delete button; PindaoAdapter creates one for each cell, with that
 * cell's position.
 */
package selnotia.pindao;

import android.view.View;

import com.ljp.laucher.util.AppConfig;

class DeleteClickListener implements View.OnClickListener {
    final PindaoAdapter adapter;
    final int position;

    DeleteClickListener(PindaoAdapter pindaoAdapter, int pos) {
        adapter = pindaoAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.editMode) {
            // Outside edit mode a tap does nothing. In edit mode the position is stored first,
            // then message 5 with -300 goes to the drag grid if one is set.
            AppConfig.removePosition = position;
            if (AppConfig.dragGridView != null) {
                AppConfig.dragGridView.sendMessage(5,-300);
            }
        }
    }
}
