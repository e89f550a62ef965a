/*
 * Checked error thrown when no connected network is found before a request.
 */
package org.quatetix.library.http.error;

public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
