/*
 * Toggles select-all for one add-photos grid section. The button's tag holds its grid and the
 * grid's tag holds the items list, while the button label decides the direction. Selecting badges
 * visible cells and adds their paths to selectedMap until nine are chosen; deselecting clears each
 * visible cell's path and mark; both refresh the done button count.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import selnotia.widget.MyGridView;
import selnotia.fromzjtxpost.PhotoItem;
import selnotia.fromzjtxpost.adapter.PhotoGridAdapter;
import selnotia.tourism.R;

import java.util.List;

class SelectAllClickListener implements View.OnClickListener {
    final AddPhotosNewActivity activity;
    final Button button;

    SelectAllClickListener(AddPhotosNewActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        MyGridView gridView = (MyGridView) button.getTag();
        List<PhotoItem> items = ((AddPhotosNewActivity.PhotoGridTag) gridView.getTag()).items;
        // The label text is the toggle state, so these strings must match the one
        // PhotoItemClickListener writes when the selection empties.
        if (button.getText().toString().equals("全选")) {
            button.setText("全不选");
            button.setTextColor(activity.getResources().getColor(R.drawable.white));
            button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sure2_ico2));
            // Example: with seven already selected, the loop adds at most two paths before its
            // size check stops it.
            if (activity.selectedMap.size() < 9) {
                for (int i = 0; i < gridView.getChildCount() && activity.selectedMap.size() < 9; ++i) {
                    RelativeLayout relativeLayout = (RelativeLayout) gridView.getChildAt(i);
                    PhotoGridAdapter.PhotoItemViewHolder viewHolder = (PhotoGridAdapter.PhotoItemViewHolder) relativeLayout.getTag();
                    viewHolder.imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ico_12));
                    // A cell already selected maps the same path again, so only new paths raise
                    // the count.
                    activity.selectedMap.put(items.get(i).path, items.get(i).path);
                    viewHolder.checked = true;
                    relativeLayout.setTag(viewHolder);
                    activity.doneButton.setText("完成(" + activity.selectedMap.size() + "/9)");
                }
            }
        } else {
            button.setText("全选");
            button.setTextColor(activity.getResources().getColor(R.drawable.black));
            button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sure_ico));
            // Every visible child is cleared here, with no limit check.
            for (int i = 0; i < gridView.getChildCount(); ++i) {
                RelativeLayout relativeLayout1 = (RelativeLayout) gridView.getChildAt(i);
                PhotoGridAdapter.PhotoItemViewHolder viewHolder = (PhotoGridAdapter.PhotoItemViewHolder) relativeLayout1.getTag();
                activity.selectedMap.remove(items.get(i).path);
                viewHolder.imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ico_11));
                viewHolder.checked = false;
                relativeLayout1.setTag(viewHolder);
                // The count is refreshed on each pass, ending at what remains from other sections.
                activity.doneButton.setText("完成(" + activity.selectedMap.size() + "/9)");
            }
        }
    }
}
