/*
 * Click listener that only dismisses its dialog; MyAlertDialog uses it as the default for both
 * side buttons.
 */
package selnotia.widget;

import android.view.View;

class MyAlertDialogCancelListener implements View.OnClickListener
{
    final MyAlertDialog dialog;

    MyAlertDialogCancelListener(MyAlertDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismissDialog();
    }
}
