/*
 * Fetches the list of uploaded images. When the reply's ret is false or its list is missing, it
 * reports failure with the reply's msg and a null id. Otherwise it shows a dialog of the img_id
 * values and passes on the id tapped, with ok true.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.tourism.R;

/**
 * Lists the images uploaded before (R.string.comm_img_list_url) and reports the one picked.
 */
public class UploadedImagePicker {

	public interface OnPickListener {
		void onImageSelected(boolean ok, String msg, String imgId);
	}

	final Context context;

	public UploadedImagePicker(Context context) {
		this.context = context;
	}

	public void pick(final OnPickListener listener) {
		new HttpRequest(context).request(R.string.comm_img_list_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				JSONArray list = json.optJSONArray("list");
				if (!json.optBoolean("ret") || list == null) {
					listener.onImageSelected(false, json.optString("msg"), null);
					return;
				}
				// An empty list only shows a toast; the listener is never called in that case.
				if (list.length() == 0) {
					Toast.makeText(context, "还没有上传过图片", Toast.LENGTH_SHORT).show();
					return;
				}
				// ids keeps the list's order, so the dialog's which index picks the matching id.
				final String[] ids = new String[list.length()];
				for (int i = 0; i < ids.length; i++)
					ids[i] = list.optJSONObject(i).optString("img_id");
				new AlertDialog.Builder(context).setTitle("选择已上传图片").setItems(ids, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onImageSelected(true, "success", ids[which]);
					}
				}).show();
			}
		});
	}
}
