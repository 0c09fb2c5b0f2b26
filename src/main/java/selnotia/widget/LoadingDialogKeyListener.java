package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingDialogKeyListener implements DialogInterface.OnKeyListener
{
    final LoadingDialog dialog;

    LoadingDialogKeyListener(LoadingDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * 4 is KEYCODE_BACK and 1 is ACTION_UP. The dialog closes on back release unless the press was
     * canceled, and other keys pass through.
     */
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event)
    {
        if(i == 4 && event.getAction() == 1 && !event.isCanceled())
        {
            dialog.closeDialog();
            return true;
        } else
        {
            return false;
        }
    }
}
