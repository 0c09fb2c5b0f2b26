/*
 * Dialog button listener that copies the search field's text into the activity's searchText, then
 * runs a search with that same text.
 */
package selnotia.circle;

import android.content.DialogInterface;

class MyCirclesSearchDialogClick implements DialogInterface.OnClickListener {
	final MyCirclesActivity activity;

	MyCirclesSearchDialogClick(MyCirclesActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.searchText = activity.searchEdit.getText().toString();
		activity.search(activity.searchText);
	}
}
