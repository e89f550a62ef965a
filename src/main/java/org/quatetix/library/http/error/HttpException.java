package org.quatetix.library.http.error;

/**
 * Message is exposed only through toString().
 */
public class HttpException extends Exception {
	private int errorCode;
	private String errorMsg;

	public HttpException(int ErrorCode, String ErrorMsg) {
		this.errorCode = ErrorCode;
		this.errorMsg = ErrorMsg;
	}

	public String toString() {
		return "ErrorCode=" + errorCode + ",ErrorMsg=" + errorMsg;
	}
}
