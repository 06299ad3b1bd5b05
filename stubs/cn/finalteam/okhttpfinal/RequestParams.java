// Stand-in for RequestParams of the okhttp-final library (no registry here serves it): collects the
// caller's multipart parts, in order, for HttpRequestUtil.requestFileData.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<MultipartBody.Part> parts = new ArrayList<>();

    public void addFormDataPart(String name, String value) {
        parts.add(MultipartBody.Part.createFormData(name, value));
    }

    public void addFormDataPart(String name, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        parts.add(MultipartBody.Part.createFormData(name, file.getName(), body));
    }

    public List<MultipartBody.Part> getParts() {
        return parts;
    }
}
