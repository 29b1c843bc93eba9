/*
 * Checks how RequestFactory builds a request. It sends to the host in SdkConfig.server rather than
 * the one in the given URL, and keeps the URL's path. The parameters go out URL-encoded in
 * insertion order, with empty values dropped and a sign appended. For POST they go in the body;
 * for GET they go in the query.
 */
package com.sdk.http;

import static org.junit.Assert.assertEquals;

import com.sdk.request.RequestDispatcher;
import com.sdk.request.SdkConfig;
import com.syverio.client.api.utils.XGInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {
	private static final String LOGIN = "https://msdk.sdkvendor.example/Api/Common/Login";

	@Test
	public void requestGoesToTheSettingsServerAsASignedForm() throws Exception {
		// The URL's own host is replaced by this one, as the expected URI below shows.
		SdkConfig.server = "https://localhost:18080";
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uname", "a b");
		params.put("password", "p");
		params.put("verifycode", "");
		// The method comes from RequestDispatcher's table for this URL, and the next assertion
		// expects it to be POST.
		HttpUriRequest request = RequestFactory.createRequest(LOGIN, RequestDispatcher.urlMethods.get(LOGIN),
				params, "key");
		assertEquals("POST", request.getMethod());
		assertEquals("https://localhost:18080/Api/Common/Login", request.getURI().toString());
		// HMAC-SHA1 of "password=p&uname=a b" under "key"; the empty value is left out
		assertEquals("uname=a+b&password=p&sign=c9f057b584ea8788a4fe0c9eaedaa5a5ddab689a",
				EntityUtils.toString(((HttpEntityEnclosingRequestBase) request).getEntity()));
		// createRequest also leaves the key it was given in XGInfo.
		assertEquals("key", XGInfo.getXGAppKey());

		// A lowercase "get" still produces a GET request.
		request = RequestFactory.createRequest(LOGIN, "get", params, "key");
		assertEquals("GET", request.getMethod());
		// Only the part after SdkConfig.server is compared, so the host is not checked again.
		assertEquals("/Api/Common/Login?uname=a+b&password=p&sign=c9f057b584ea8788a4fe0c9eaedaa5a5ddab689a",
				request.getURI().toString().substring(SdkConfig.server.length()));
	}
}
