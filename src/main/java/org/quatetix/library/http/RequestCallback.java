/*
 * Hooks fired around a request: onStart once a response arrives, and onEnd after a successful body
 * is processed.
 */
package org.quatetix.library.http;

public interface RequestCallback {
	void onStart();
	void onEnd();
}
