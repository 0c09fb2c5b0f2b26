/*
 * Stores the upload's JSON result on the layout before posting the layout's result runnable, so
 * the runnable finds the result already set.
 */
package selnotia.widget;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class ImageUploadDataListener implements JsonCallback
{
    final ImageUploadLayout layout;

    ImageUploadDataListener(ImageUploadLayout layout)
    {
        this.layout = layout;
    }

    public void onResult(JSONObject json)
    {
        layout.resultJson = json;
        layout.handler.post(layout.resultRunnable);
    }

}
