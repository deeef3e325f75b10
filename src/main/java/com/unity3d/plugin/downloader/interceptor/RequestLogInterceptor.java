/*
 * Apache HttpClient interceptor that, while the owning NetworkClient's request tracker is active,
 * turns each URI request into a string via NetworkClient.toCurl and logs it there.
 */
package com.unity3d.plugin.downloader.interceptor;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class RequestLogInterceptor implements HttpRequestInterceptor {
	final NetworkClient owner;

	RequestLogInterceptor(NetworkClient owner) {
		this.owner = owner;
	}

	/**
	 * Hands URI requests to the owner's tracker while it is active.
	 */
	@Override
	public final void process(HttpRequest request, HttpContext context) {
		// Read on every request, so whatever tracker the owner holds at that moment is used.
		RequestTracker tracker = owner.requestTracker;
		if (tracker != null && tracker.isActive()) {
			// Other request types are skipped.
			if (request instanceof HttpUriRequest) {
				HttpUriRequest uriRequest = (HttpUriRequest) request;
				tracker.log(NetworkClient.toCurl(uriRequest));
			}
		}
	}
}
