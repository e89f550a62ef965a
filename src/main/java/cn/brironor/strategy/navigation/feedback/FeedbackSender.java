/*
 * Builds a FEEDBACK request with the package name and text, then sends it through ApiClient with
 * the given callback.
 */
package cn.brironor.strategy.navigation.feedback;

import android.content.Context;

import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ResponseCallback;

public class FeedbackSender {

	public static void sendFeedback(Context context, String packageName,
			String content, ResponseCallback<Void> callback) {
		FeedbackRequest request = new FeedbackRequest(context,
				FeedbackType.FEEDBACK);
		request.packageName = packageName;
		request.content = content;
		ApiClient.send(context, request, callback);
	}

}
