package com.talviRel.core;

/**
 * Only one of the two methods is called for a given request.
 */
public interface HttpRequestListener {

	public void OnComplete(HttpResponse response);
	public void OnError(int code, String message);
}
