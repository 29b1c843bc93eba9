package com.sdk.http;

/** Base type of the threads that run an HTTP request.
 */
public  abstract class HttpTask extends Thread {
	
}
