/*
 * Runs one HTTP call through OkHttp and hands the result to a listener on the main thread. Callers
 * set the URL and method with load, optionally a body and the listener, then call execute. execute
 * adds a Bearer token from User, enqueues on OkHttp's threads, reads the whole body there, then
 * posts a SimpleResponse, or null on failure, to the main looper.
 */
package ru.talneren.superdom.core.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.db.User;

/**
 * One HTTP call on OkHttp. The answer reaches the listener on the main thread; a call that fails
 * before any answer hands null.
 */
public class SimpleRequest {
    /**
     * One shared client for every request, so connection pools and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Stays GET unless load(method, url) sets another; load must run before execute, as url has no
     * default.
     */
    private String method = "GET";
    private String url;
    private RequestBody body;
    private OnPostExecute onPostExecute;

    public void load(String url) {
        load("GET", url);
    }

    public void load(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setStringBody(String json) {
        body = RequestBody.create(json, JSON);
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void setOnPostExecute(OnPostExecute onPostExecute) {
        this.onPostExecute = onPostExecute;
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        Request.Builder builder = new Request.Builder().url(url);
        // GET goes out without a body; any other method gets the set body or an empty one. The
        // check is case-sensitive, so "get" takes this branch.
        if (!method.equals("GET")) builder.method(method, body != null ? body : RequestBody.create(new byte[0], null));
        User user = MyApplication.getInstance().getUser();
        // The signed-in token wins; with none, the unauthorized token is used. Example: token ""
        // and unauthorizedToken "abc" sends "Bearer abc"; both empty sends no header.
        String token = user.getToken().isEmpty() ? user.getUnauthorizedToken() : user.getToken();
        if (!token.isEmpty()) builder.header("Authorization", "Bearer " + token);
        // enqueue runs on OkHttp's threads; the callbacks below post back to the main looper.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network or I/O failure with no answer: the listener gets null.
                main.post(() -> deliver(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread; any status code, including errors,
                // takes this path.
                SimpleResponse result = new SimpleResponse(response.body().string(), response);
                // Only status and headers stay readable on the kept Response; its body is consumed
                // and closed.
                response.close();
                main.post(() -> deliver(result));
            }
        });
    }

    /**
     * The listener is read at delivery, so one set after execute still receives the result.
     */
    private void deliver(SimpleResponse response) {
        if (onPostExecute != null) onPostExecute.onPostExecute(response);
    }

    public interface OnPostExecute {
        void onPostExecute(SimpleResponse response);
    }

    /**
     * Pairs the body text with the OkHttp Response, whose code and headers apiRequest checks.
     */
    public static class SimpleResponse {
        private final String result;
        private final Response headers;

        SimpleResponse(String result, Response headers) {
            this.result = result;
            this.headers = headers;
        }

        public String getResult() {
            return result;
        }

        public Response getHeaders() {
            return headers;
        }
    }
}
