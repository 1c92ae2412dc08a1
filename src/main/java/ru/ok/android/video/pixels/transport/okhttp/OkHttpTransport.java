/*
 * Sends HTTP GET requests for the Transport interface through one OkHttp client that keeps cookies
 * in its own jar. request builds a GET for the URL and enqueues it, so its outcome arrives later
 * on OkHttp's worker threads: the Response gets the body text on any reply, and the ErrorListener
 * gets the IOException on failure. Either callback may be null. release cancels queued and running
 * calls and empties the jar.
 */
package ru.ok.android.video.pixels.transport.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

import ru.ok.android.video.pixels.transport.ErrorListener;
import ru.ok.android.video.pixels.transport.Response;
import ru.ok.android.video.pixels.transport.Transport;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpTransport implements Transport {

    private static final String TAG = "OkHttpTransport";
    private final OkHttpCookiesJar okHttpCookiesJar = new OkHttpCookiesJar();
    /**
     * The jar is attached once, so cookies from one reply go out with later requests until release
     * clears them.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .cookieJar(okHttpCookiesJar)
        .build();

    public void release() {
        okHttpClient.dispatcher().cancelAll();
        okHttpCookiesJar.clear();
    }

    @Override
    public void request(String url, final Response response, final ErrorListener errorListener) {

        final Request request = new Request.Builder()
            .url(url)
            .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("send request error: ").append(e);
                if (errorListener != null) {
                    errorListener.onErrorResponse(e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response okHttpResponse) throws IOException {
                new StringBuilder().append("success send request , response: ").append(okHttpResponse);

                if (response != null) {
                    ResponseBody body = okHttpResponse.body();
                    // A reply with no body is reported as an empty string, and HTTP error statuses
                    // still land here rather than in onFailure.
                    response.onResponse(body != null ? body.string() : "");
                } else {
                    // With no Response to consume the body, the reply is closed here so its
                    // connection can be reused.
                    okHttpResponse.close();
                }
            }
        });
    }
}
