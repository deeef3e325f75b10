package com.unity3d.plugin.downloader.interceptor;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class RequestLogInterceptor implements HttpRequestInterceptor {
	final NetworkClient owner;

	private RequestLogInterceptor(NetworkClient owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored and only gives this constructor a different signature from the
	 * private one.
	 */
	RequestLogInterceptor(NetworkClient owner, byte unused) {
		this(owner);
	}

	/**
	 * Hands URI requests to the owner's tracker while it is active.
	 */
	@Override
	public final void process(HttpRequest request, HttpContext context) {
		// Read once into a local, so the null check and the use see the same tracker.
		RequestTracker tracker = owner.requestTracker;
		if (tracker != null && RequestTracker.access$1000(tracker)) {
			// Non-URI requests pass through without being recorded.
			if (request instanceof HttpUriRequest) {
				HttpUriRequest uriRequest = (HttpUriRequest) request;
				RequestTracker.access$900(tracker, NetworkClient.access$1000(uriRequest));
			}
		}
	}
}
