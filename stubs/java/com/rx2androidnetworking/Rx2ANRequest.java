/*
 * Stand-in for Fast Android Networking's Rx2ANRequest, which no registry here serves: a built GET
 * or POST request whose answer comes as an RxJava 2 Observable or Single. It is sent with OkHttp
 * (and so through the JVM's proxy settings); a status outside 2xx is an error.
 */
package com.rx2androidnetworking;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Rx2ANRequest {
    private static final OkHttpClient client = new OkHttpClient();

    private final Request request;

    private Rx2ANRequest(Request request) {
        this.request = request;
    }

    public Observable<String> getStringObservable() {
        return Observable.fromCallable(this::execute);
    }

    public Single<String> getStringSingle() {
        return Single.fromCallable(this::execute);
    }

    public <T> Observable<T> getObjectObservable(Class<T> type) {
        return getStringObservable().map(body -> new Gson().fromJson(body, type));
    }

    private String execute() throws IOException {
        try (Response response = client.newCall(request).execute()) {
            // A failed status throws IOException, and Gson's parse errors pass through unchanged.
            // The library instead reports failures as ANError, which carries the error code and
            // body.
            if (!response.isSuccessful())
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            return response.body().string();
        }
    }

    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();

        Builder(String url) {
            this.url = url;
        }

        public B addHeaders(String name, String value) {
            headers.put(name, value);
            return (B) this;
        }

        public B addHeaders(Map<String, String> map) {
            headers.putAll(map);
            return (B) this;
        }

        public B setUserAgent(String userAgent) {
            return addHeaders("User-Agent", userAgent);
        }

        Request.Builder request(HttpUrl httpUrl) {
            Request.Builder builder = new Request.Builder().url(httpUrl);
            for (Map.Entry<String, String> header : headers.entrySet())
                builder.header(header.getKey(), header.getValue());
            return builder;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        private final Map<String, String> query = new LinkedHashMap<>();

        GetRequestBuilder(String url) {
            super(url);
        }

        public GetRequestBuilder addQueryParameter(String name, String value) {
            query.put(name, value);
            return this;
        }

        public Rx2ANRequest build() {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> parameter : query.entrySet())
                httpUrl.addQueryParameter(parameter.getKey(), parameter.getValue());
            return new Rx2ANRequest(request(httpUrl.build()).get().build());
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private final Map<String, String> query = new LinkedHashMap<>();
        private final Map<String, String> body = new LinkedHashMap<>();
        private String stringBody;
        private String contentType;

        PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addQueryParameter(String name, String value) {
            query.put(name, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(String name, String value) {
            body.put(name, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> map) {
            body.putAll(map);
            return this;
        }

        public PostRequestBuilder addStringBody(String string) {
            stringBody = string;
            return this;
        }

        public PostRequestBuilder setContentType(String type) {
            contentType = type;
            return this;
        }

        public Rx2ANRequest build() {
            RequestBody requestBody;
            if (stringBody != null) {
                requestBody = RequestBody.create(MediaType.parse(contentType), stringBody);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> parameter : body.entrySet())
                    form.add(parameter.getKey(), parameter.getValue());
                requestBody = form.build();
            }
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> parameter : query.entrySet())
                httpUrl.addQueryParameter(parameter.getKey(), parameter.getValue());
            return new Rx2ANRequest(request(httpUrl.build()).post(requestBody).build());
        }
    }
}
