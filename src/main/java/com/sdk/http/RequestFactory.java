/*
 * Builds the HTTP request for one SDK call. The params become signed form content, sent as a query
 * string for get and as a POST body otherwise.
 */
package com.sdk.http;

import com.sdk.request.SdkConfig;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public class RequestFactory {

    /**
     * The url names the server method; the request goes to its path on SdkConfig.server. The
     * params go as a form signed with extra, the app key.
     */
    public static HttpUriRequest createRequest(String url, String method,
            Map<String, String> params, String extra) throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            XGHelpUtils.addParam(pairs, param.getKey(), param.getValue());
        }
        // Set before the content is built from the pairs.
        XGInfo.setXGAppKey(extra);
        String form = XGHelpUtils.generateSignRequestContent(pairs);
        // Only the url's path is used: a url with path /api/Login goes to SdkConfig.server
        // followed by /api/Login, and its host and query are dropped.
        String target = SdkConfig.server + URI.create(url).getPath();
        // The match is exact and lowercase; "GET" or any other method becomes a POST.
        if ("get".equals(method)) {
            return new HttpGet(target + "?" + form);
        }
        HttpPost post = new HttpPost(target);
        post.setEntity(new StringEntity(form, ContentType.APPLICATION_FORM_URLENCODED));
        return post;
    }
}
