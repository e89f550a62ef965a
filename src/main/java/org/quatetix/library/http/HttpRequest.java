/*
 * Carries an optional request body entity and a list of headers that HttpRequester copies onto an
 * outgoing call.
 */
package org.quatetix.library.http;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpRequest {
	protected HttpEntity entity;
	protected List<Header> headers;

	public HttpEntity getEntity() {
		return entity;
	}

	public List<Header> getHeaders() {
		return headers;
	}
}
