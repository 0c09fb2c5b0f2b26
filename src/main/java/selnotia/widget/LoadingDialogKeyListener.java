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
     * The dialog closes on back release unless the press was canceled, and other
     * keys pass through.
     */
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
        {
            dialog.closeDialog();
            return true;
        } else
        {
            return false;
        }
    }
}
