/*
 * Runs one HTTP request on its own thread and hands the outcome to a ResultCallback. The
 * constructor builds a fresh client, and run calls execute. Execute builds the request through
 * RequestFactory with the method that RequestDispatcher registers for the URL, sends it, and
 * parses a 200 body through ResponseParser. Deliver then routes the returned object to onSuccess
 * or onError.
 */
package com.sdk.http;

import java.util.HashMap;

import com.sdk.request.RequestDispatcher;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpRequestThread extends HttpTask {

    private String url;
    private ResultCallback callback;
    private HashMap params;
    private String extra;


    /**
     * The client.
     */
    private HttpClient client;


    /**
     * Instantiates a new concurrent http request.
     *
     * @param url      the request url
     * @param callback the callback receiving the result
     * @param params   the request parameters
     * @param extra    extra data passed on when building the request
     */
    public HttpRequestThread(String url,
                             ResultCallback callback, HashMap params, String extra) {
        this.url = url;
        this.callback = callback;
        this.params = params;
        this.extra = extra;
        this.initClient();
    }

    private void initClient() {
        client = new DefaultHttpClient();
        // https through the SSLSocketFactory that the platform itself provides, with its
        // certificate and host name checks.
        client.getConnectionManager().getSchemeRegistry().register(
                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // 设置超时
        HttpParams httparams = client.getParams();
        // Thirty seconds, in milliseconds; only the connection timeout is set here, not a socket
        // read timeout.
        int timeoutConnection = 30000;
        // 设置连接超时
        httparams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection);
    }

    /**
     * Only an Integer other than 200 counts as an error. A 404 comes back from execute as the
     * Integer 404 and gives onError(404), and any exception comes back as 0 and gives onError(0).
     * A parsed model goes to onSuccess, and so does a null from an unknown URL or a failed parse.
     */
    private void deliver(Object response) {
        if (callback != null) {
            if (response instanceof Integer) {// 错误
                Integer responseCode = (Integer) response;
                if (!isHttpOk(responseCode)) {
                    callback.onError(responseCode);
                    return;
                }
            }
            callback.onSuccess(response);
        }
    }

    private boolean isHttpOk(int statusCode) {
        return HttpStatus.SC_OK == statusCode;
    }

    /**
     * These are fields so the finally block in execute can abort the request and drain the entity
     * whichever step failed.
     */
    HttpResponse response = null;
    HttpUriRequest request = null;

    Object result = null;

    private Object execute() {
        try {
            request = RequestFactory.createRequest(url,
                    RequestDispatcher.urlMethods.get(url), params, extra);
            response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            // A non-200 status is returned as a boxed Integer before any parsing, so the body is
            // never read.
            if (HttpStatus.SC_OK != status) {
                request.abort();
                return status;
            }
            result = ResponseParser.parseResponse(url, response);
        } catch (Exception e) {
            return 0;
        } finally {
            if (request != null) {
                request.abort();
            }
            if (response != null) {
                try {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        entity.consumeContent();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The connection manager is shut down after every run, so each instance's client
            // serves exactly one request.
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    @Override
    public void run() {
        Object response = execute();
        deliver(response);
    }
}
