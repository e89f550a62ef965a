/*
 * Checked exception carrying a numeric error code, optionally with the underlying cause.
 */
package org.quatetix.derive.net;

public class ApiException extends Exception {
	
	private int errorCode;

	public ApiException(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public ApiException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode() {
		return errorCode;
	}

}
