/*
 * Sends GET and POST requests over one shared HttpClient, choosing per call between a direct
 * request and one routed through one of two fixed HTTP proxies. The public get and post check
 * Constants.isCtWap first, then the iscmnet flag, and otherwise build a direct request from
 * URI.create. Proxied calls split the URL into host and port with getHostByUrl and getPortByUrl
 * and name that target host explicitly. A status a method rejects aborts the request and throws
 * IOException with the code and reason phrase; GET and post2 bodies are copied into memory, while
 * form POSTs return the live entity stream.
 */
package com.beltavan.util.http;

import com.beltavan.gofun.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.util.EntityUtils;

public class HttpTransport {
    /**
     * Every request in this class runs on this one client, so its pool and params are shared
     * across all calls.
     */
    private final HttpClient _client;
    public static final int RECEIVE_DATA_MIME_PICTURE = 1;
    public static final int RECEIVE_DATA_MIME_AUDIO = 2;

    public HttpTransport(HttpClient client) {
        _client = client;
    }

    private InputStream get(URI uri, int receiveDataMime) throws IOException {
        final HttpGet httpGet = new HttpGet(uri);
        final HttpResponse httpResponse = _client.execute(httpGet);

        final StatusLine statusLine = httpResponse.getStatusLine();
        if (statusLine.getStatusCode() != HttpStatus.SC_OK) {

            final StringBuilder sb = new StringBuilder();
            sb.append("HTTP Response code: ").append(statusLine.getStatusCode());
            sb.append(" - ").append(statusLine.getReasonPhrase());
            // Aborting before the throw frees the connection, which would otherwise stay leased
            // with an unread body.
            httpGet.abort();
            throw new IOException(sb.toString());
        }
        // The body is read fully into a byte array first, so the abort that follows only ends the
        // request and frees its connection; the caller gets an in-memory stream and a large
        // response is held entirely in memory.
        final InputStream content =
                new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
        httpGet.abort();
        return content;
    }

    /**
     * Posts through the fixed proxy to the host and port parsed from url, form-encoding the pairs
     * as UTF-8 only when the list is non-empty.
     */
    private InputStream postByCMCCProxy(String url, List nameValuePairs, String Etag)
            throws ClientProtocolException, IOException {

        HttpHost proxyHost = new HttpHost("10.0.0.172", 80, "http");
        String url_host = getHostByUrl(url);
        String url_port = getPortByUrl(url);
        // Integer.parseInt throws NumberFormatException when the text from getPortByUrl is not a
        // number; the other proxy methods share this step.
        HttpHost targethost = new HttpHost(url_host, Integer.parseInt(url_port), "http");

        final HttpPost httpPost = new HttpPost(url);
        // This writes to the request's own params, so the proxy serves this request only and later
        // requests on this client, direct ones included, are not routed through it.
        httpPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
        if (nameValuePairs != null && nameValuePairs.size() > 0) {
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httpPost.setEntity(entity);
        }

        // Naming targethost sends the request to that host and port while the route goes through
        // the proxy set in the request params.
        final HttpResponse httpResponse = _client.execute(targethost, httpPost);

        final StatusLine statusLine = httpResponse.getStatusLine();
        int statuscode = statusLine.getStatusCode();
        if (statuscode != HttpStatus.SC_OK && statuscode != HttpStatus.SC_NOT_MODIFIED) {
            final StringBuilder sb = new StringBuilder();
            sb.append("HTTP Response code: ").append(statusLine.getStatusCode());
            sb.append(" - ").append(statusLine.getReasonPhrase());
            httpPost.abort();
            throw new IOException(sb.toString());
        }
        // The stream is returned unbuffered and the request is not aborted, so the connection
        // stays leased until the caller reads to the end or closes it, as receiveData does.
        return httpResponse.getEntity().getContent();

    }

    /**
     * Same proxy routing as postByCMCCProxy, but as a GET that accepts only 200 and, like get(URI,
     * int), buffers the body and aborts before returning.
     */
    private InputStream getByCMCCProxy(String url, int receiveDataMime)
            throws ClientProtocolException, IOException {

        HttpHost proxyHost = new HttpHost("10.0.0.172", 80, "http");
        String url_host = getHostByUrl(url);
        String url_port = getPortByUrl(url);
        HttpHost targethost = new HttpHost(url_host, Integer.parseInt(url_port), "http");

        final HttpGet httpGet = new HttpGet(url);
        httpGet.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
        final HttpResponse httpResponse = _client.execute(targethost, httpGet);

        final StatusLine statusLine = httpResponse.getStatusLine();
        if (statusLine.getStatusCode() != HttpStatus.SC_OK) {

            final StringBuilder sb = new StringBuilder();
            sb.append("HTTP Response code: ").append(statusLine.getStatusCode());
            sb.append(" - ").append(statusLine.getReasonPhrase());
            httpGet.abort();
            throw new IOException(sb.toString());
        }
        final InputStream content =
                new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
        httpGet.abort();
        return content;
    }

    /**
     * Identical to postByCMCCProxy except for the proxy address it routes through.
     */
    private InputStream postByCTCCProxy(String url, List nameValuePairs, String Etag)
            throws ClientProtocolException, IOException {

        HttpHost proxyHost = new HttpHost("10.0.0.200", 80, "http");
        String url_host = getHostByUrl(url);
        String url_port = getPortByUrl(url);
        HttpHost targethost = new HttpHost(url_host, Integer.parseInt(url_port), "http");

        final HttpPost httpPost = new HttpPost(url);
        httpPost.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
        if (nameValuePairs != null && nameValuePairs.size() > 0) {
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httpPost.setEntity(entity);
        }

        final HttpResponse httpResponse = _client.execute(targethost, httpPost);

        final StatusLine statusLine = httpResponse.getStatusLine();
        int statuscode = statusLine.getStatusCode();
        if (statuscode != HttpStatus.SC_OK && statuscode != HttpStatus.SC_NOT_MODIFIED) {
            final StringBuilder sb = new StringBuilder();
            sb.append("HTTP Response code: ").append(statusLine.getStatusCode());
            sb.append(" - ").append(statusLine.getReasonPhrase());
            httpPost.abort();
            throw new IOException(sb.toString());
        }
        return httpResponse.getEntity().getContent();

    }

    /**
     * Identical to getByCMCCProxy except for the proxy address.
     */
    private InputStream getByCTCCProxy(String url)
            throws ClientProtocolException, IOException {
        HttpHost proxyHost = new HttpHost("10.0.0.200", 80, "http");
        String url_host = getHostByUrl(url);
        String url_port = getPortByUrl(url);
        HttpHost targethost = new HttpHost(url_host, Integer.parseInt(url_port), "http");

        final HttpGet httpGet = new HttpGet(url);
        httpGet.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
        final HttpResponse httpResponse = _client.execute(targethost, httpGet);

        final StatusLine statusLine = httpResponse.getStatusLine();
        if (statusLine.getStatusCode() != HttpStatus.SC_OK) {

            final StringBuilder sb = new StringBuilder();
            sb.append("HTTP Response code: ").append(statusLine.getStatusCode());
            sb.append(" - ").append(statusLine.getReasonPhrase());
            httpGet.abort();
            throw new IOException(sb.toString());
        }
        final InputStream content =
                new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
        httpGet.abort();
        return content;
    }

    private String getHostByUrl(String url) {
        String mHost = ":";
        String slash = "/";

        if (url.indexOf(mHost) != -1) {
            mHost = url.substring(0, url.indexOf(mHost));
        } else if (url.indexOf(slash) != -1) {
            mHost = url.substring(0, url.indexOf(slash));
        } else {
            mHost = url;
        }
        return mHost;
    }

    private String getPortByUrl(String url) {
        String port;
        String slash = "/";
        String colon = ":";
        if (url.indexOf(colon) != -1) {
            if (url.indexOf(slash) != -1) {
                port = url.substring(url.indexOf(colon) + 1, url.indexOf(slash));
            } else {
                port = url.substring(url.indexOf(colon) + 1, url.length());
            }
        } else {
            port = "80";
        }
        return port;
    }


    /**
     * Direct form POST to uri; with a null or empty list the request is sent with no body.
     */
    private InputStream post(URI uri, List nameValuePairs, String Etag)
            throws ClientProtocolException, IOException {
        final HttpPost httpPost = new HttpPost(uri);
        if (nameValuePairs != null && nameValuePairs.size() > 0) {
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httpPost.setEntity(entity);
        }

        final HttpResponse httpResponse = _client.execute(httpPost);

        final StatusLine statusLine = httpResponse.getStatusLine();
        int statuscode = statusLine.getStatusCode();
        // Only 200 gets through: the second clause adds no case, since 304 already differs from
        // 200, so a 304, which the proxy posts accept, raises IOException here.
        if (statuscode != HttpStatus.SC_OK || statuscode == HttpStatus.SC_NOT_MODIFIED) {

            final StringBuilder sb = new StringBuilder();
            sb.append("HTTP Response code: ").append(statusLine.getStatusCode());
            sb.append(" - ").append(statusLine.getReasonPhrase());
            httpPost.abort();
            throw new IOException(sb.toString());

        }
        // As in the proxy posts, the live entity stream is returned and its connection stays
        // leased until the caller consumes or closes it.
        return httpResponse.getEntity().getContent();
    }

    /**
     * Constants.isCtWap is read first and wins over iscmnet; only when both are false does url go
     * through URI.create, which throws IllegalArgumentException on a malformed string.
     */
    public InputStream get(boolean iscmnet, String url, int receiveDataMime) throws IOException {
        final InputStream content;
        if (Constants.isCtWap) {
            content = getByCTCCProxy(url);

        } else if (iscmnet) {

            content = getByCMCCProxy(url, receiveDataMime);
        } else {

            final URI uri = URI.create(url);
            content = get(uri, receiveDataMime);
        }
        return content;
    }

    /**
     * Same dispatch order as get; Etag is handed unchanged to whichever variant runs.
     */
    public InputStream post(boolean iscmnet, String url, List nameValuePairs, String Etag)
            throws ClientProtocolException, IOException {
        final InputStream content;
        if (Constants.isCtWap) {
            content = postByCTCCProxy(url, nameValuePairs, Etag);
        } else if (iscmnet) {
            content = postByCMCCProxy(url, nameValuePairs, Etag);
        } else {
            final URI uri = URI.create(url);
            content = post(uri, nameValuePairs, Etag);
        }
        return content;
    }

    /**
     * Posts json as the body, or sends no body when json is null; like the GETs it accepts only
     * 200, copies the response into memory and aborts.
     */
    public InputStream post2(URI uri, String json, int receiveDataMime)
            throws ClientProtocolException, IOException {
        final HttpPost httpPost = new HttpPost(uri);
        if (json != null) {
            final HttpContentProducer httpContentProducer = new HttpContentProducer(json);
            // EntityTemplate reports an unknown length, so under HTTP/1.1 the body is sent chunked
            // rather than with a Content-Length.
            final EntityTemplate body = new EntityTemplate(httpContentProducer);
            httpPost.setEntity(body);
        }
        final HttpResponse httpResponse = _client.execute(httpPost);
        final StatusLine statusLine = httpResponse.getStatusLine();
        if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
            final StringBuilder sb = new StringBuilder();
            sb.append("HTTP Response code: ").append(statusLine.getStatusCode());
            sb.append(" - ").append(statusLine.getReasonPhrase());
            httpPost.abort();
            throw new IOException(sb.toString());
        }
        final InputStream content =
                new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
        httpPost.abort();
        return content;
    }

    /**
     * Reads until end of stream in 1024-byte chunks and returns all bytes, then closes in, which
     * for a stream from a form post also frees its connection.
     */
    public byte[] receiveData(InputStream in) throws IOException {
        ByteArrayOutputStream dataOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            dataOutputStream.write(buf, 0, len);
        }
        byte[] data = dataOutputStream.toByteArray();
        in.close();
        dataOutputStream.close();
        return data;
    }

    /**
     * Writes the captured JSON string as UTF-8 each time the entity is sent.
     */
    private class HttpContentProducer implements ContentProducer {
        private final String json;

        public HttpContentProducer(String json) {
            this.json = json;
        }

        @Override
        public void writeTo(OutputStream outstream) throws IOException {
            final OutputStreamWriter writer = new OutputStreamWriter(outstream, "UTF-8");
            writer.write(json);
            writer.flush();
            // Closing the writer also closes outstream, the stream the library passed in.
            writer.close();
        }
    }
}
