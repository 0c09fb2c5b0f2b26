/*
 * Lists the image files in the device camera folder as MediaItem entries, with the newest
 * modification time first. ImageFileFilter picks the files, and the nested comparator does the
 * ordering.
 */
package com.cyvara;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraPhotoLoader {
    public FileFilter imageFilter;

    public CameraPhotoLoader() {
        this.imageFilter = new ImageFileFilter(this);
    }

    public List<MediaItem> loadCameraPhotos() {
        String cameraPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        File cameraDir = new File(cameraPath);
        File[] files = cameraDir.listFiles();
        List<MediaItem> photos = new ArrayList<>();
        // A missing or unreadable folder returns null instead of an empty list, so callers must
        // check for null.
        if (files == null) {
            return null;
        }

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile() && imageFilter.accept(file)) {
                MediaItem item = new MediaItem();
                // path gets only the file name and id the full path. type counts from the end of
                // the raw listing, so the first of 5 files gets 4.
                item.path = file.getName();
                item.id = file.getPath();
                item.createTime = file.lastModified();
                item.type = files.length - 1 - i;
                photos.add(item);
            }
        }

        Collections.sort(photos, new ModifiedTimeComparator());
        return photos;
    }

    // Newest first.
    class ModifiedTimeComparator implements Comparator<MediaItem> {
        @Override
        public int compare(MediaItem a, MediaItem b) {
            return compareByTime(a, b);
        }

        public int compareByTime(MediaItem left, MediaItem right) {
            int result;
            if (left.createTime < right.createTime) {
                result = 1;
            } else if (left.createTime == right.createTime) {
                result = 0;
            } else {
                result = -1;
            }
            return result;
        }
    }
}
