// Stand-in backend: the images the app shows. What is uploaded is kept here (store) and served by
// id at /comm/cut/img?id=ID (the comm_cut_img_url string), as the bytes that were uploaded; the
// app's loader fits them to the w x h it asks for. An unknown id is an error.
package server;

import java.util.HashMap;
import java.util.Map;

public class ImageRoutes implements StandInServer.Routes {
    static final Map<String, byte[]> images = new HashMap<String, byte[]>();
    static int lastId = 1000;

    /** Keeps an uploaded image; returns its new id. Upload handlers call this. */
    public static synchronized String store(byte[] data) {
        String id = String.valueOf(++lastId);
        images.put(id, data);
        return id;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/comm/cut/img", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                byte[] data;
                synchronized (ImageRoutes.class) {
                    data = images.get(req.get("id", ""));
                }
                if (data == null) {
                    throw new java.io.FileNotFoundException("no image " + req.get("id"));
                }
                return data;
            }
        });
    }
}
