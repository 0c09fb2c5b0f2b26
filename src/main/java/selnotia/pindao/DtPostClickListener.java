/*
 * Click handler that toggles the given FastPostButton. It does not read the clicked view, so it
 * can be attached to any view.
 */
package selnotia.pindao;

import android.view.View;

import selnotia.widget.FastPostButton;

class DtPostClickListener implements View.OnClickListener {
    final PindaoDTActivity activity;
    final FastPostButton fpb;

    DtPostClickListener(PindaoDTActivity pindaoDTActivity, FastPostButton fastPostButton) {
        activity = pindaoDTActivity;
        fpb = fastPostButton;
    }

    @Override
    public void onClick(View v) {
        fpb.toggle();
    }
}
