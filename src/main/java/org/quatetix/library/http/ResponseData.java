/*
 * Holds the status code, headers and raw body of one HTTP reply. Subclasses can override finish to
 * process the body and getMessage to report a message.
 */
package org.quatetix.library.http;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.quatetix.library.http.error.ResponseException;

public class ResponseData {
	protected int statusCode;
	protected List<Header> headers;
	protected byte[] body;

	public void finish() throws ResponseException {
	};

	public void setStatusCode(int code) {
		this.statusCode = code;
	}

	public void addHeader(String name, String value) {
		if (headers == null) {
			headers = new LinkedList<Header>();
		}
		headers.add(new BasicHeader(name, value));
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public String getBodyText() {
		// Decodes the body with the platform default charset; returns null when no body was set.
		return this.body == null ? null : new String(body);
	}

	public String getMessage(){
		return null;
	}
}
