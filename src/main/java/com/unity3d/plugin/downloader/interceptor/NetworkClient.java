package com.unity3d.plugin.downloader.interceptor;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.RequestWrapper;

/**
 * An Apache HttpClient that can log each request it sends as a curl command line.
 */
public final class NetworkClient {
	private final DefaultHttpClient client = new DefaultHttpClient();

	/**
	 * Null while curl logging is off. RequestLogInterceptor reads it on each request.
	 */
	volatile RequestTracker requestTracker;

	public NetworkClient() {
		client.addRequestInterceptor(new RequestLogInterceptor(this));
	}

	/**
	 * Logs each request from now on under tag at level, when that tag is loggable at that level.
	 */
	public void enableCurlLogging(String tag, int level) {
		requestTracker = new RequestTracker(tag, level);
	}

	public void disableCurlLogging() {
		requestTracker = null;
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	/**
	 * The request as a curl command line: method, headers, URI.
	 */
	static String toCurl(HttpUriRequest request) {
		StringBuilder curl = new StringBuilder("curl -X ").append(request.getMethod());
		for (Header header : request.getAllHeaders()) {
			curl.append(" --header \"").append(header.toString().trim()).append("\"");
		}
		// The client hands interceptors a wrapper whose URI is relative; the original holds the
		// whole one.
		HttpRequest original = request instanceof RequestWrapper ? ((RequestWrapper) request).getOriginal() : request;
		if (original instanceof HttpUriRequest) {
			request = (HttpUriRequest) original;
		}
		curl.append(" \"").append(request.getURI()).append("\"");
		return curl.toString();
	}
}
