/*
 * Sends the typed comment from ForumDetailFragment when tapped. Unlike CommentSendClickListener,
 * it does not check the view id.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.view.View;

class DetailSendClickListener implements View.OnClickListener {

    final ForumDetailFragment fragment;

    DetailSendClickListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendComment(v.getContext());
    }

}
