/*
 * Stores the post JSON on the layout before posting the layout's postRunnable, so the runnable
 * finds the JSON already set.
 */
package selnotia.widget;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class PostInfoDataListener implements JsonCallback
{
    final PostPreViewLayout layout;

    PostInfoDataListener(PostPreViewLayout layout)
    {
        this.layout = layout;
    }

    public void onResult(JSONObject json)
    {
       layout.postJson = json;
       layout.handler.post(layout.postRunnable);
    }

}
