// Stand-in backend: voice clips. /audio/upload (audio_upload_url) keeps the clip sent in "data"
// (base64) and answers its new id as "audio_id"; /audio/get?id=ID (audio_get_url) serves the
// bytes that were uploaded. No data, or an unknown id, is an error. The image widgets' addresses
// too: /comm/up/img (comm_up_img_url) keeps a base64 "data" image in ImageRoutes and answers its
// "img_id"; /comm/img/list (comm_img_list_url) lists the ids uploaded through it, newest first.
package server;

import org.json.JSONObject;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioRoutes implements StandInServer.Routes {
    static final Map<String, byte[]> clips = new HashMap<String, byte[]>();
    static int lastId = 5000;
    static final List<String> uploadedImages = new ArrayList<String>();

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/audio/upload", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String data = req.get("data", "");
                if (data.isEmpty()) {
                    return StandInServer.fail("没有语音数据");
                }
                String id = String.valueOf(++lastId);
                clips.put(id, Base64.getDecoder().decode(data));
                JSONObject json = StandInServer.ok();
                json.put("audio_id", id);
                json.put("audio_len", req.getInt("audio_len", 0));
                json.put("msg", "ok");
                return json;
            }
        });
        routes.put("/audio/get", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                byte[] data = clips.get(req.get("id", ""));
                if (data == null) {
                    throw new java.io.FileNotFoundException("no audio " + req.get("id"));
                }
                return data;
            }
        });
        routes.put("/comm/up/img", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String data = req.get("data", "");
                if (data.isEmpty()) {
                    return StandInServer.fail("没有图片");
                }
                String id = ImageRoutes.store(Base64.getDecoder().decode(data));
                uploadedImages.add(0, id);
                return StandInServer.ok().put("img_id", id).put("msg", "上传成功：" + id);
            }
        });
        routes.put("/comm/img/list", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONArray list = new JSONArray();
                for (String id : uploadedImages) {
                    list.put(new JSONObject().put("img_id", id));
                }
                return StandInServer.ok().put("list", list);
            }
        });
    }
}
