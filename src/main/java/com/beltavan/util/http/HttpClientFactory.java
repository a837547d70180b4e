/*
 * Builds a DefaultHttpClient for plain HTTP/1.1 with a UTF-8 content charset and the caller's
 * connect timeout in milliseconds, backed by a thread-safe pooled connection manager. The pool
 * allows 20 connections in total and, through AndhatConnPerRoute, 20 per route, so one host can
 * take the whole pool.
 */
package com.beltavan.util.http;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory {
    public static HttpClient newInstance(int httpRequestTimeout) {
        final HttpParams httpParams = new BasicHttpParams();

        final HttpVersion httpVersion = HttpVersion.HTTP_1_1;
        HttpProtocolParams.setVersion(httpParams, httpVersion);
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(httpParams, httpRequestTimeout);

        // Passing false keeps Nagle's algorithm on, so small writes may be coalesced before they
        // are sent.
        HttpConnectionParams.setTcpNoDelay(httpParams, false);

        final SchemeRegistry supportedSchemes = new SchemeRegistry();
        final SocketFactory sf = new PlainSocketFactory();
        // Only the http scheme is registered, so a request for any other scheme has no socket
        // factory to connect with.
        final Scheme httpScheme = new Scheme("http", sf, 80);
        supportedSchemes.register(httpScheme);

        ConnManagerParams.setMaxTotalConnections(httpParams, 20);
        final ConnPerRoute connPerRoute = new AndhatConnPerRoute();
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);

        final ClientConnectionManager ccm =
                new ThreadSafeClientConnManager(httpParams, supportedSchemes);
        return new DefaultHttpClient(ccm, httpParams);
    }

}
