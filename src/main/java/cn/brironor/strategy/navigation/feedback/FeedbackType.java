/*
 * Request codes and flags for feedback-related requests.
 */
package cn.brironor.strategy.navigation.feedback;

public enum FeedbackType {
	FEEDBACK(((short) 202), ((byte) 0)),
	// 未知
	UNKOWN(((short) 1), ((byte) 0));

	public short code;

	public byte flags;

	private FeedbackType(short code, byte flags) {
		this.code = code;
		this.flags = flags;
	}
}
