/*
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils), which no registry serves:
 * the text and file fields of a multipart/form-data body. Written from the app's calls.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** Fields in the order they were added; each value is a String or a File. */
    final List<Object[]> fields = new ArrayList<Object[]>();

    public void addBodyParameter(String name, String value) {
        fields.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fields.add(new Object[]{name, file});
    }

    public List<Object[]> getFields() {
        return fields;
    }
}
