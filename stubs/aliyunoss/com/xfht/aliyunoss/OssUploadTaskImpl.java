// Stand-in for the maker's own Aliyun OSS upload module (not available here): uploads local files with plain HTTP PUTs.
package com.xfht.aliyunoss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each file goes as PUT http://&lt;host of ossUrl&gt;[:port]/&lt;bucket&gt;/&lt;unique name&gt; with the file's bytes,
 * one after another on a background thread. The scheme is always http (an https ossUrl is sent as
 * http on port 80), so the JVM proxy settings route it. A missing path, file, bucket or ossUrl, an
 * empty path list, an I/O error or a non-2xx status ends the task with onFailure.
 */
public class OssUploadTaskImpl {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();

    private final List<String> paths;
    private String bucket;
    private String ossUrl;
    private OssUploadListener listener;

    public OssUploadTaskImpl(Context context, List<String> paths) {
        this.paths = paths == null ? null : new ArrayList<>(paths);
    }

    public OssUploadTaskImpl(Context context, String path) {
        this.paths = path == null ? null : Collections.singletonList(path);
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setOssUploadListener(OssUploadListener listener) {
        this.listener = listener;
    }

    /** Starts the upload asynchronously. */
    public void onStart() {
        final List<String> files = paths;
        final String bucketName = bucket;
        final String endpoint = ossUrl;
        final OssUploadListener callback = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> urls = upload(files, bucketName, endpoint);
                deliver(callback, urls);
            }
        }, "oss-upload").start();
    }

    private static List<String> upload(List<String> files, String bucket, String ossUrl) {
        if (files == null || files.isEmpty() || bucket == null || bucket.isEmpty() || ossUrl == null) {
            return null;
        }
        HttpUrl base = HttpUrl.parse(ossUrl.trim());
        if (base == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        try {
            for (String path : files) {
                if (path == null) {
                    return null;
                }
                if (path.startsWith("file://")) {
                    path = path.substring("file://".length());
                }
                File file = new File(path);
                if (!file.isFile()) {
                    return null;
                }
                HttpUrl target = objectUrl(base, bucket, objectName(file.getName()));
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                Request request = new Request.Builder()
                        .url(target)
                        .put(RequestBody.create(mediaType, file))
                        .build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        return null;
                    }
                }
                urls.add(target.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return urls;
    }

    private static HttpUrl objectUrl(HttpUrl base, String bucket, String name) {
        int port = base.port() == HttpUrl.defaultPort(base.scheme()) ? 80 : base.port();
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme("http").host(base.host()).port(port);
        for (String segment : base.pathSegments()) {
            if (!segment.isEmpty()) {
                builder.addPathSegment(segment);
            }
        }
        return builder.addPathSegment(bucket).addPathSegment(name).build();
    }

    /** A unique name that keeps the file's extension. */
    private static String objectName(String fileName) {
        String ext = "";
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && dot < fileName.length() - 1) {
            String e = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
            if (e.length() <= 5 && e.matches("[a-z0-9]+")) {
                ext = "." + e;
            }
        }
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    private static void deliver(final OssUploadListener callback, final List<String> urls) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (urls != null) {
                    callback.onSuccess(urls);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
