/*
 * Turns an HTTP entity into a readable body stream and inflates gzip-encoded content along the
 * way. getResponseStream is the entry point for a whole response, and it reduces every failure to
 * a null stream.
 */
package com.sdk.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class EntityStreams {

    public static long bufferSize = 256;

    /**
     * Any Content-Encoding value that contains "gzip", such as "gzip" or "x-gzip", gets the stream
     * wrapped. A null body, a missing header or a null header value returns the raw stream
     * unchanged.
     */
    public static InputStream getContentStream(HttpEntity entity) throws IOException,
            IllegalStateException {
        InputStream inputStream = entity.getContent();
        if (inputStream == null) {
            return inputStream;
        }
        Header header = entity.getContentEncoding();
        if (header == null) {
            return inputStream;
        }

        // Wrap the original InputStream if the response has been GZIPed
        String contentEncoding = header.getValue();
        if (contentEncoding == null) {
            return inputStream;
        }

        if (contentEncoding.contains("gzip")) {
            inputStream = new GZIPInputStream(inputStream);
        }

        return inputStream;
    }

    /**
     * Returns the content stream of the response, or null if it has no entity.
     */
    public static InputStream getResponseStream(HttpResponse resp) {
        InputStream response = null;
        HttpEntity entity = resp.getEntity();
        if (entity != null) {
            InputStream inputStream = null;
            try {
                // Exceptions are printed and swallowed, so a failure gives the caller null, the
                // same as a response with no entity.
                inputStream = getContentStream(entity);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            response = inputStream;
        }
        return response;
    }
}
