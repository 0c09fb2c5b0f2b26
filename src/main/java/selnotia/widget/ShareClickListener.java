/*
 * Opens the share screen for the layout's shareInfo, with the two other arguments null.
 */
package selnotia.widget;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    ShareClickListener(CSShareLayout i){
        layout = i;
    }

    CSShareLayout layout = null;

    @Override
    public void onClick(View v) {
        CSShareLayout.showShare(layout.getContext(), layout.shareInfo, null, null);
    }

}
