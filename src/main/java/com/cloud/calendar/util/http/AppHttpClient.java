/*
 * Wraps one DefaultHttpClient whose connect and read timeouts are both 60 seconds and whose user
 * agent comes from create. Every request passes through an interceptor that is given this wrapper,
 * so it can reach the logger field and write the request as a curl line. The execute methods call
 * the delegate directly, and abort shuts its connection manager down for good. getContentStream
 * and toLogString are static helpers for reading a response body and rendering a request.
 */
package com.cloud.calendar.util.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

/**
 * HTTP client with a fixed user agent and request logging, over DefaultHttpClient.
 */
public final class AppHttpClient {

    /**
     * Milliseconds, so 60 000 ms, used for both the connection timeout and the socket read
     * timeout.
     */
    private static final int SOCKET_OPERATION_TIMEOUT = 60 * 1000;

    private final DefaultHttpClient delegate;

    /** Request logger; null unless set, and then nothing is logged. */
    TagLogger logger;

    private AppHttpClient(String userAgent) {
        delegate = new DefaultHttpClient();
        HttpParams params = delegate.getParams();
        HttpConnectionParams.setConnectionTimeout(params, SOCKET_OPERATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_OPERATION_TIMEOUT);
        HttpProtocolParams.setUserAgent(params, userAgent);
        // The interceptor gets this wrapper rather than the delegate, so it reads whatever logger
        // is set at the time of each request.
        delegate.addRequestInterceptor(new HttpRequestLogInterceptor(this));
    }

    public static AppHttpClient create(String userAgent) {
        return new AppHttpClient(userAgent);
    }

    public HttpParams getParams() {
        return delegate.getParams();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
        return delegate.execute(target, request);
    }

    /**
     * Shuts the connection manager down; the client cannot be used afterwards.
     */
    public void abort() {
        delegate.getConnectionManager().shutdown();
    }

    /**
     * The entity's content, unzipped when the response is gzip-encoded. Read errors come out
     * unchecked.
     */
    public static InputStream getContentStream(HttpEntity entity) {
        try {
            InputStream responseStream = entity.getContent();
            Header header = entity.getContentEncoding();
            // Matches by substring, so both "gzip" and "x-gzip" are unzipped. A null content
            // stream is returned as null, unwrapped.
            if (responseStream != null && header != null && header.getValue().contains("gzip")) {
                responseStream = new GZIPInputStream(responseStream);
            }
            return responseStream;
        } catch (IOException e) {
            // The GZIPInputStream constructor reads the gzip header, so a damaged compressed body
            // also fails here as UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The request as a curl command line; Authorization and Cookie headers only with
     * logAuthToken.
     */
    static String toLogString(HttpUriRequest request, boolean logAuthToken) {
        StringBuilder builder = new StringBuilder("curl ");
        builder.append("-X ").append(request.getMethod()).append(" ");
        for (Header header : request.getAllHeaders()) {
            if (!logAuthToken
                    && (header.getName().equals("Authorization") || header.getName().equals("Cookie"))) {
                continue;
            }
            builder.append("--header \"").append(header.toString().trim()).append("\" ");
        }
        builder.append("\"").append(request.getURI()).append("\"");
        return builder.toString();
    }
}
