/*
 * Routes the network result of a feedback submission. Success clears the input, shows a toast and
 * leaves the page. A status error shows a failure toast with the server message. A transport
 * failure only hides the progress indicator.
 */
package cn.brironor.strategy.navigation.ui;

import android.content.Context;

import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class FeedbackCallback extends ResponseCallback<Void> {

	final FeedbackFragment fragment;
	final Context context;

	FeedbackCallback(FeedbackFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	public void onSubmitSucceeded(Void object, ResponseData header) {
		// Clears the input before the page is popped.
		fragment.input.setText("");
		// 已提交
		ToastUtil.showText(R.string.submit_succeed);
		fragment.popFragment();
	}

	@Override
	public void onStatus(Void object, int errorStatus, String errorMessage) {
		onSubmitFailed(object, errorStatus, errorMessage);
	}

	@Override
	public void onSuccess(Void object, ResponseData header) {
		onSubmitSucceeded(object, header);
	}

	@Override
	public void onFailure(Void object, int errorCode, String errorMessage) {
		onSubmitFinished(object, errorCode, errorMessage);
	}

	public void onSubmitFailed(Void object, int failureCode,
			String errorMessage) {
		// The submit_fail string is formatted with the error message as its argument.
		ToastUtil.showText(context.getString(R.string.submit_fail, errorMessage));
	}

	public void onSubmitFinished(Void object, int errorCode, String errorMessage) {
		fragment.hideProgress();
	}

}
