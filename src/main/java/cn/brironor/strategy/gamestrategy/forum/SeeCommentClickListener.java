/*
 * Opens the comment page for the current post through Navigator, passing the forumId that
 * ForumDetailFragment read from its arguments.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;

class SeeCommentClickListener implements View.OnClickListener {

    final ForumDetailFragment fragment;

    SeeCommentClickListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openForumComments(fragment, fragment.forumId);
    }
}
