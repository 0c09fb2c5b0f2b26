/*
 * Handles the manage dialog's delete option. It reaches the theme activity through the dialog's
 * ManagePostClickListener and calls deleteThemePost, ignoring the button index.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;

class DeletePostOptionListener implements DialogInterface.OnClickListener {
    final ManagePostClickListener dialogListener;

    DeletePostOptionListener(ManagePostClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogListener.activity.deleteThemePost();
    }
}
