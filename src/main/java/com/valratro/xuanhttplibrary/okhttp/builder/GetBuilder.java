/*
 * Fills the fields inherited from RequestBuilder (path, tag, headers, params). build calls
 * addSignature first, copies the headers onto an OkHttp Request.Builder, lets withParams set the
 * URL and body, stores the result in the inherited request field and returns a new Caller.
 * PostBuilder changes only withParams.
 */
package com.valratro.xuanhttplibrary.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds a GET request: the params go in the query string.
 */
public class GetBuilder extends RequestBuilder {
    @Override
    public RequestBuilder url(String url) {
        path = url;
        return this;
    }

    @Override
    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public RequestBuilder addHeader(String name, String value) {
        // headers starts out null and is created on the first header; build treats null as having
        // no headers.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(name, value);
        return this;
    }

    @Override
    public Caller build() {
        // Runs before headers and params are read below, so anything it adds to them ends up in
        // the request.
        addSignature();
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value of the same name instead of adding a second
                // one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        request = withParams(builder).build();
        return new Caller();
    }

    protected Request.Builder withParams(Request.Builder builder) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL. addQueryParameter
        // percent-encodes, so a value like "a b&c" stays a single parameter.
        HttpUrl.Builder url = HttpUrl.get(path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.url(url.build());
    }
}
