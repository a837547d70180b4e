/*
 * Sends a form POST to Constants.interHost plus a path and keeps the response stream for the
 * caller, with an optional eTag-keyed cache held by MySession. Callers add pairs with addParam,
 * may set an eTag, call sendPost, then read getReciveData. sendPost creates the client and
 * transport lazily, asks needsFetch whether the cached copy is usable, and otherwise calls
 * getData, which posts and, for a non-empty eTag, stores the body and its fetch time. dispose
 * drops the client, transport, pairs and result, so the next sendPost starts with a fresh client.
 */
package com.beltavan.util.http;

import android.os.Environment;

import com.beltavan.gofun.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyHttpClient {
    private HttpClient mHttpClient;
    public HttpTransport mHttpTransport;
    private List params;
    private InputStream ReciveData;
    private String eTag = "";

    /**
     * Appends six session fields from MySession; addParam calls it only while params is null, so
     * these precede the caller's own pairs and are added once per list.
     */
    private void InitCommonParams() {
        if (params == null) {
            params = new ArrayList();
        }

        String platform = MySession.Instance().getPlatform();
        NameValuePair param_platform = new BasicNameValuePair("platform_n", platform);
        params.add(param_platform);

        String session_id = MySession.Instance().getSession_id();
        NameValuePair param_session_id = new BasicNameValuePair("session_id", session_id);
        params.add(param_session_id);

        String version_c = MySession.Instance().getVersion();
        NameValuePair param_version_c = new BasicNameValuePair("client_v", version_c);
        params.add(param_version_c);
        String model = MySession.Instance().getModel();
        NameValuePair param_model = new BasicNameValuePair("model", model);
        params.add(param_model);

        String imei = MySession.Instance().getImei();
        NameValuePair param_imei = new BasicNameValuePair("imei", imei);
        params.add(param_imei);

        String win_size = MySession.Instance().getWindowSize();
        NameValuePair param_window_size = new BasicNameValuePair("win_size", win_size);
        params.add(param_window_size);

    }

    /**
     * Returns false (serve from cache) only when eTag is non-empty, both stored times are present,
     * the stored "expries" value is later than date's millis, and MySession reports the eTag file
     * exists. A bad date throws ParseException; a bad number throws NumberFormatException.
     */
    private boolean needsFetch(Date date) throws ParseException {

        boolean hasDataFromNet = true;
        if (eTag == null || eTag.equals("")) {
        } else {
            String lastfetchedText = MySession.Instance().getLastCacheTime(eTag, "lastfetched");
            String expiresText = MySession.Instance().getLastCacheTime(eTag, "expries");
            Date lastfetched = null;
            if (lastfetchedText != null && !lastfetchedText.equals("")) {
                // This date is only tested for null below, since the expiry check compares the
                // current millis with the stored expiry number; parsing here acts as a format
                // check that can throw.
                lastfetched = MySession.Instance().getDateFormat().parse(lastfetchedText);
            }
            if (expiresText != null && !expiresText.equals("")) {
                if (lastfetched != null) {
                    long expire = Long.parseLong(expiresText);
                    long currTime = date.getTime();
                    // Example: with a stored expiry of 1000 and date at 999 millis the cache is
                    // used if its file exists; at 1000 or later a fetch follows.
                    if (currTime < expire) {
                        if (MySession.Instance().isInFile(eTag)) {
                            hasDataFromNet = false;
                        }
                    }

                }
            }

        }

        return hasDataFromNet;

    }

    private void getData(String path, boolean iscmnet) throws ClientProtocolException,
            IOException {
        String interhost = Constants.interHost;
        // Plain concatenation, so path must carry any '/' needed after Constants.interHost.
        String URL = new StringBuilder(interhost).append(path).toString();
        // When addParam was never called, params is null and the post goes out with no body.
        ReciveData = mHttpTransport.post(iscmnet, URL, params, eTag);
        if (eTag != null && !eTag.equals("")) {
            // Without mounted external storage the network stream is kept uncached, yet the fetch
            // time below is still recorded.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                MySession.Instance().saveCache(eTag, ReciveData);
                // saveCache is handed the network stream; the caller then gets the stream
                // MySession returns for eTag instead.
                ReciveData = MySession.Instance().getInput(eTag);
            }

            Date savaDate = new Date();
            String lastfetched = MySession.Instance().getDateFormat().format(savaDate);
            MySession.Instance().saveLastCacheTime(eTag, "lastfetched", lastfetched);
        }
    }

    private void register_machine() throws IOException {

        String session_id = MySession.Instance().getSession_id();
        if (session_id == null || "".equals(session_id) || "-1".equals(session_id)) {
        }
    }

    public void addParam(String key, String value) {
        if (params == null) {
            InitCommonParams();
        }
        NameValuePair param = new BasicNameValuePair(key, value);
        // Duplicate keys are not replaced; each call appends another pair.
        params.add(param);
    }

    /**
     * eTag survives dispose, so a reused instance still consults the cache under the same key.
     */
    public void dispose() {
        mHttpClient = null;
        mHttpTransport = null;
        params = null;
        ReciveData = null;

    }

    public String getETag() {
        return eTag;
    }

    public List getParams() {
        return params;
    }

    public InputStream getReciveData() {
        return ReciveData;
    }

    /**
     * A client with a 30000 ms connect timeout is created only on first use or after dispose;
     * otherwise the existing one is reused.
     */
    public void sendPost(String path, boolean iscmnet) throws Exception {
        if (mHttpClient == null) {
            mHttpClient = HttpClientFactory.newInstance(30000);
        }
        if (mHttpTransport == null) {
            mHttpTransport = new HttpTransport(mHttpClient);
        }

        Date date = new Date();
        register_machine();
        if (needsFetch(date)) {
            getData(path, iscmnet);
        } else {
            InputStream in = MySession.Instance().getInput(eTag);
            ReciveData = in;
            // A fresh cache entry whose stream MySession cannot supply falls back to the network.
            if (in == null) {
                getData(path, iscmnet);
            }
        }
    }


    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setReciveData(InputStream reciveData) {
        ReciveData = reciveData;
    }

}
