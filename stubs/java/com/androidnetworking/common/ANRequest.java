// Stand-in for Fast Android Networking's ANRequest and its builders: a small replacement written for this app,
// on OkHttp 3.12. When the system property api.redirect is set, it replaces every URL's scheme, host and port.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private static Handler mainHandler;
    private final OkHttpClient client;
    private final Request request;

    ANRequest(OkHttpClient client, String method, HttpUrl url, Headers headers, RequestBody body) {
        this.client = client;
        this.request = new Request.Builder().url(redirect(url)).headers(headers).method(method, body).build();
    }

    private static HttpUrl redirect(HttpUrl url) {
        String target = System.getProperty("api.redirect");
        if (target == null) {
            return url;
        }
        HttpUrl to = HttpUrl.get(target);
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ANResponse<String> read = read(response);
                if (!read.isSuccess()) {
                    deliverError(listener, read.getError());
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(read.getResult());
                } catch (JSONException e) {
                    deliverError(listener, new ANError(response.code(), read.getResult(), "parseError", e));
                    return;
                }
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                });
            }
        });
    }

    /** Runs the request on the calling thread; not for the main thread. */
    public ANResponse<String> executeForString() {
        try {
            return read(client.newCall(request).execute());
        } catch (IOException e) {
            return new ANResponse<String>(null, new ANError(0, null, "connectionError", e));
        }
    }

    /** The body of a response, or the error it stands for. */
    private static ANResponse<String> read(Response response) {
        try {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                return new ANResponse<String>(null, new ANError(response.code(), body, "responseFromServerError", null));
            }
            return new ANResponse<String>(body, null);
        } catch (IOException e) {
            return new ANResponse<String>(null, new ANError(0, null, "connectionError", e));
        } finally {
            response.close();
        }
    }

    private static void deliverError(final JSONObjectRequestListener listener, final ANError error) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static class GetRequestBuilder {
        private final OkHttpClient client;
        private final HttpUrl.Builder url;
        private final Headers.Builder headers = new Headers.Builder();

        /**
         * Unlike the library's builder, which is made from the URL alone, this one also takes the
         * client; AndroidNetworking.get passes its shared one.
         */
        public GetRequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.add(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, "GET", url.build(), headers.build(), null);
        }
    }

    public static class PostRequestBuilder {
        private final OkHttpClient client;
        private final HttpUrl.Builder url;
        private final Headers.Builder headers = new Headers.Builder();
        private final FormBody.Builder form = new FormBody.Builder();

        public PostRequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = HttpUrl.get(url).newBuilder();
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.add(key, value);
            return this;
        }

        public PostRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, "POST", url.build(), headers.build(), form.build());
        }
    }
}
