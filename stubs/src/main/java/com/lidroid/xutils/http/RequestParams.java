/*
 * Stand-in for xUtils' RequestParams (com.lidroid.xutils.http), which no registry serves.
 * Body parameters of a request: text fields and files. With a file the body is multipart/form-data, otherwise
 * a url-encoded form.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    final List<String[]> fields = new ArrayList<String[]>();
    final Map<String, File> files = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, String value) {
        fields.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}
