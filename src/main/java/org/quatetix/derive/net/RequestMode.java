/*
 * Selects the executor and the registered request and response classes in ApiClient.setMode.
 */
package org.quatetix.derive.net;

public enum RequestMode {
	NORMAL, NORMAL_WITHSESSION, ENCRYPT
}
