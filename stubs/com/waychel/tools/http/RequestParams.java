// Stand-in for the com.waychel.tools library's RequestParams: the form fields (and files) of
// a request, in the order added.
package com.waychel.tools.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> fields = new ArrayList<String[]>();
    final List<Object[]> files = new ArrayList<Object[]>();

    /** key1, value1, key2, value2 ...; a null value is sent as an empty string. */
    public void add(String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fields.add(new String[]{keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]});
        }
    }

    public void add(String key, File file) {
        files.add(new Object[]{key, file});
    }

    public List<String[]> getFields() {
        return fields;
    }

    public List<Object[]> getFiles() {
        return files;
    }
}
