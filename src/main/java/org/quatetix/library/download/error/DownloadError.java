/*
 * Error codes with a number and a message for the user, passed on when a download fails.
 */
package org.quatetix.library.download.error;

/**
 * Failure codes DownloadCenter hands to DownloadListener.onDownloadFailed.
 */
public enum DownloadError {
	ERROR_NETWORK_DISCONNECTED(6, "网络还未打开哦。"),
	ERROR_SERVICE(1, "哎呀，网络不给力。");

	/**
	 * The number for this failure; message is the text for the user.
	 */
	public int code;
	public String message;

	DownloadError(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
