/*
 * One shared OkHttp client runs form POSTs and file downloads asynchronously. Every outcome is
 * posted through a main-looper Handler, so callbacks can touch views. post sorts replies into
 * success or a coded failure. downFile streams the response body into app storage and reports
 * percent progress.
 */
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.entrance.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpManager {
    private static final OkhttpManager instance = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OkhttpManager getInstance() {
        return instance;
    }

    /** 回调都在主线程：2xx 交给 success，其余交给 failure */
    public void post(String url, RequestBody body, BaseCallbackString callback) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // "-1" marks a transport failure that has no HTTP status.
                handler.post(() -> callback.failure("-1", "网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, because network reads can't run
                // on the main thread; string() also releases the body.
                String result = response.body().string();
                handler.post(() -> {
                    if (!response.isSuccessful()) {
                        String msg = response.message();
                        try {
                            // Uses the server's "msg" field when it exists; a non-JSON body or a
                            // missing field keeps the HTTP reason phrase.
                            msg = new JSONObject(result).getString("msg");
                        } catch (JSONException ignored) {
                        }
                        callback.failure(String.valueOf(response.code()), msg);
                        return;
                    }
                    try {
                        callback.success(result);
                    } catch (JSONException e) {
                        // A parse error thrown by the callback becomes failure "-2" instead of
                        // escaping on the main thread.
                        callback.failure("-2", "数据解析失败");
                    }
                });
            }
        });
    }

    /** 下载到本应用的 files/folder/name */
    public void downFile(String url, String folder, String name, BaseDownloadCallBack callBack) {
        Request request;
        try {
            // A malformed URL throws here, and failed is then called at once on the caller's
            // thread, not through the handler.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callBack.failed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(callBack::failed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(MyApplication.context.getFilesDir(), folder);
                File file = new File(dir, name);
                // Creates any missing folders and keeps an existing folder.
                dir.mkdirs();
                // This is -1 when the server sends no length.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) throw new IOException(response.message());
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    for (int len; (len = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                        sum += len;
                        // Percent of the bytes received so far; for example, 8192 of 16384 gives
                        // 50. An unknown length reports 0 throughout. Each chunk gets its own
                        // final value, so each posted lambda keeps its own number.
                        int value = total > 0 ? (int) (sum * 100 / total) : 0;
                        handler.post(() -> callBack.progress(value));
                    }
                    handler.post(() -> callBack.success(file.getAbsolutePath()));
                } catch (IOException e) {
                    handler.post(callBack::failed);
                }
            }
        });
    }

    /**
     * Returns the text after the last '/'. For example, "a/b/c.png" gives "c.png", and a string
     * with no '/' is returned whole.
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
