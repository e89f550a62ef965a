/*
 * Checked error thrown when a response object cannot be created or processed.
 */
package org.quatetix.library.http.error;

public class ResponseException extends Exception{
	public ResponseException(String message){
		super(message);
	}
}
