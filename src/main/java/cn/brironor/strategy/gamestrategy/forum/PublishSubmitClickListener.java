/*
 * Forwards a tap on the submit button to PublishFragment.submitPost, passing the tapped view's
 * context.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.view.View;

class PublishSubmitClickListener implements View.OnClickListener {

    final PublishFragment fragment;

    PublishSubmitClickListener(PublishFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPost(view.getContext());
    }
}
