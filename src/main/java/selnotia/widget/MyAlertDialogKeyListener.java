package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MyAlertDialogKeyListener implements DialogInterface.OnKeyListener
{
    final MyAlertDialog dialog;

    MyAlertDialogKeyListener(MyAlertDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * 4 is KEYCODE_BACK and 1 is ACTION_UP. Back release dismisses unless the press was canceled,
     * and returning true stops the default back handling.
     */
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event)
    {
        if(i == 4 && event.getAction() == 1 && !event.isCanceled() )
        {
            dialog.dismissDialog();
            return true;
        } else
        {
            return false;
        }
    }
}
