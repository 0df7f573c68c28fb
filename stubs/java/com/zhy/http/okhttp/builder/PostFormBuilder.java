// Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp): collects the url, headers, fields and files
// of a POST, sent as a multipart/form-data body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /** Adds file as the part name, sent under filename. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        // Always multipart here, even with no file; the library sends a url-encoded form body when
        // no file is added.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Object[] part : files) {
            String filename = (String) part[1];
            String type = URLConnection.guessContentTypeFromName(filename);
            multipart.addFormDataPart((String) part[0], filename,
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), (File) part[2]));
        }
        Request.Builder request = new Request.Builder().url(url).post(multipart.build());
        for (Map.Entry<String, String> header : headers.entrySet()) request.header(header.getKey(), header.getValue());
        return new RequestCall(request.build());
    }
}
