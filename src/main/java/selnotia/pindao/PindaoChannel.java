/*
 * Holds one channel entry, optionally parsed from JSON, plus UI state such as its cached icon and
 * badge counts.
 */
package selnotia.pindao;

import android.graphics.drawable.Drawable;

import selnotia.image.ImageLoader;

import org.json.JSONObject;

public class PindaoChannel {
  public String id = null;
  public String kind = null;
  public String title = null;
  public String imgId = null;
  public Drawable icon = null;;
  public boolean selected = false;
  public JSONObject json = null;
  public int newCount = 0;
  public int dynamicCount;

  public PindaoChannel(ImageLoader ldr, JSONObject json, boolean selected) {
    if (json != null) {
      this.json = json;
      // getString throws on a missing key, and fields read before the failure keep their values;
      // for example, no "title" leaves id and kind set but title and imgId null.
      try {
        this.id = this.json.getString("id");
        this.kind = this.json.getString("kind");
        this.title = this.json.getString("title");
        this.imgId = this.json.getString("img_id");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public PindaoChannel(String id, String kind) {
    this.id = id;
    this.kind = kind;
  }

  public PindaoChannel(String id) {
    // Stores the argument as title; id stays null.
    this.title = id;
  }

  public PindaoChannel() {
  }

}
