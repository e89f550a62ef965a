/*
 * Checked error carrying a numeric code and a message, both reported through toString.
 */
package org.quatetix.library.http.error;

public class HttpException extends Exception {
	private int errorCode;
	private String errorMsg;

	public HttpException(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public String toString() {
		return "ErrorCode=" + errorCode + ",ErrorMsg=" + errorMsg;
	}
}
