// Stand-in for the com.waychel.tools library's ImageItem: one photo of the picker and preview
// screens (id, where the original is, how far to rotate it).
package com.waychel.tools.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private String id;
    private String origin_path;
    private int rotationDegree;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrigin_path() {
        return origin_path;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }

    public int getRotationDegree() {
        return rotationDegree;
    }

    public void setRotationDegree(int rotationDegree) {
        this.rotationDegree = rotationDegree;
    }
}
