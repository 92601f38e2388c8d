/*
 * Sends a form POST through one shared OkHttpClient and parses the reply with Gson. post reads the
 * target type from the callback's class before sending. Every outcome is posted to the main
 * looper, so the callback never runs on OkHttp's threads.
 */
package crabyter.md.com.mylibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts form parameters and hands the JSON reply, parsed into the callback's type argument, to
 * the main thread. A network failure, a non-2xx reply or an unreadable body goes to onError.
 */
public class OkHttpManager {

    private static final OkHttpClient client = new OkHttpClient();

    public static <T> void post(String url, Map<String, String> params, final MDBaseResponseCallBack<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out of the form rather than sent empty.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // The callback must be a direct subclass with a concrete type argument, such as an
        // anonymous MDBaseResponseCallBack<RelateProListResponse>; otherwise this cast fails
        // before anything is sent.
        final Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Gson returns null for an empty body, so onResponse can receive null.
                    final T result = new Gson().fromJson(response.body().string(), type);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Failures caught here reuse onFailure, so they reach onError on the main
                    // thread just as network errors do. A non-2xx status arrives as an IOException
                    // that names the code.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
