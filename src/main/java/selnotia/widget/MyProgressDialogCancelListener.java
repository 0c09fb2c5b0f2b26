/*
 * Click listener that dismisses the progress dialog; MyProgressDialog attaches it to its cancel
 * area.
 */
package selnotia.widget;

import android.view.View;

class MyProgressDialogCancelListener implements View.OnClickListener
{
    final MyProgressDialog dialog;

    MyProgressDialogCancelListener(MyProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
