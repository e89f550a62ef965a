/*
 * Opens or closes the comment panel of ForumDetailFragment on each tap, going by whether the panel
 * is currently GONE.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.view.View;

import org.quatetix.derive.util.DeviceUtils;

class DetailCommentToggleListener implements View.OnClickListener {

    final ForumDetailFragment fragment;

    DetailCommentToggleListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.commentPanel.getVisibility() == View.GONE) {
            fragment.commentPanel.setVisibility(View.VISIBLE);
        } else {
            fragment.commentPanel.setVisibility(View.GONE);
            // Closing also drops the soft keyboard. It uses the fragment's root view token because
            // the tapped view is the action-bar button, not the input.
            DeviceUtils.hideSoftKeyboard(v.getContext(), fragment.getView().getWindowToken());
        }
    }

}
