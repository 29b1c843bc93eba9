/*
 * Static settings shared by all requests, filled by MSDK as init and login run.
 */
package com.sdk.request;

/**
 * The channel SDK's settings and session: the app, the agent, the server that requests go to,
 * the token and session id from SdkInit, and the user's pages from the login answer.
 */
public class SdkConfig {
	public static int appId;
	public static String appKey = "";
	public static String agent = "";
	/**
	 * Empty until initInterface reads it from the settings.
	 */
	public static String server = "";
	public static String token = "";
	public static String sessionId = "";
	public static String userInfoUrl = "";
	public static String pageUrl = "";
}
