/*
 * Toggles one photo's selection in the add-photos grid. The clicked cell's view holder carries the
 * checked flag, the grid's tag supplies the backing items and the select-all button, and the
 * activity's selectedMap holds chosen paths, capped at nine. Each toggle swaps the corner badge
 * drawable and refreshes the done button count; when nothing remains selected the select-all
 * button is reset.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import selnotia.widget.MyGridView;
import selnotia.fromzjtxpost.PhotoItem;
import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.adapter.PhotoGridAdapter;
import selnotia.tourism.R;

import java.util.List;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final AddPhotosNewActivity activity;
    final MyGridView gridView;

    PhotoItemClickListener(AddPhotosNewActivity activity, MyGridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AddPhotosNewActivity.PhotoGridTag tag = (AddPhotosNewActivity.PhotoGridTag) gridView.getTag();
        final List<PhotoItem> photoItemList = tag.items;
        PhotoGridAdapter.PhotoItemViewHolder holder = (PhotoGridAdapter.PhotoItemViewHolder) view.getTag();
        if (!holder.checked) {
            // Checked before selecting, so with nine entries a tenth tap only shows the toast and
            // leaves the cell unchanged.
            if (activity.selectedMap.size() >= 9) {
                Toast.makeText(activity, "选择已达到最大数量...", Toast.LENGTH_SHORT).show();
                return;
            }
            holder.imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top2));
            String key = photoItemList.get(position).path;
            // The path is both key and value, so putting an already present path leaves the size
            // as it was.
            activity.selectedMap.put(key, key);
            activity.doneButton.setText("完成(" + activity.selectedMap.size() + "/9)");
        } else {
            activity.selectedMap.remove(photoItemList.get(position).path);
            // Deselecting also drops the path from the session's extraMap.
            PostSession.extraMap.remove(photoItemList.get(position).path);
            holder.imageView.setBackgroundDrawable(
                    activity.getResources().getDrawable(R.drawable.photos_right_top1));
            activity.doneButton.setText("完成(" + activity.selectedMap.size() + "/9)");
        }
        if (activity.selectedMap.size() <= 0) {
            tag.selectAllButton.setText("全选");
            tag.selectAllButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sure_ico));
        }
        // Flipped after the branch so the branch sees the previous state; the limit return skips
        // this, keeping the cell unchecked.
        holder.checked = !holder.checked;
        view.setTag(holder);
    }
}
