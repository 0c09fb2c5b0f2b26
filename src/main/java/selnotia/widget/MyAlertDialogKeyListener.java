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
     * Back release dismisses unless the press was canceled, and returning true
     * stops the default back handling.
     */
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() )
        {
            dialog.dismissDialog();
            return true;
        } else
        {
            return false;
        }
    }
}
