/*
 * When the last grid cell is tapped, saves non-blank text from the two edit fields into
 * PostSession, removes the key entry from the photo map and finishes the activity.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;

import selnotia.fromzjtxpost.PostSession;

class SaveAndFinishItemClickListener implements AdapterView.OnItemClickListener {

    final PostedActivity activity;

    SaveAndFinishItemClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        if (activity.photoGrid.getChildCount() == position + 1) {
            activity.photoMap.remove("key");
            String simpleStr = activity.simpleEdit.getText().toString();
            String subject = activity.subjectEdit.getText().toString();
            // Blank or whitespace-only text leaves the earlier saved value untouched, e.g. "  "
            // trims to length 0.
            if (simpleStr != null && simpleStr.trim().length() > 0) {
                PostSession.pendingText = simpleStr;
            }
            if (subject != null && subject.trim().length() > 0) {
                // The subject text is kept in postUserId.
                PostSession.postUserId = subject;
            }
            activity.finish();
        }
    }
}
