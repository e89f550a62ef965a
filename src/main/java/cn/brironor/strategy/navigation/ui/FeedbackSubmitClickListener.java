/*
 * Passes the button's context to submitFeedback on the page that owns this listener.
 */
package cn.brironor.strategy.navigation.ui;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {

	final FeedbackFragment fragment;

	FeedbackSubmitClickListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitFeedback(v.getContext());
	}
}
