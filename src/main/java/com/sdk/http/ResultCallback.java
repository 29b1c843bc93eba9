package com.sdk.http;

/**
 * Delivers the result of a request back to the caller.
 * @param <T> Type of the parsed result of this call.
 */
public interface ResultCallback<T> {
    /** Called when a response is received. */
    public void onSuccess(T result);

	/** Called when an error has occurred, with the
	 *  provided error code. */
	public void onError(int errorcode);
}
