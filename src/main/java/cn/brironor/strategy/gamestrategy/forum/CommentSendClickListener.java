/*
 * Passes a tap on the send button to ForumCommentFragment.sendComment. Clicks from any other view
 * id fall through the switch and do nothing.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.view.View;

import cn.brironor.strategy.qmjl.R;

class CommentSendClickListener implements View.OnClickListener {

    final ForumCommentFragment fragment;

    CommentSendClickListener(ForumCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_do_comment:
                fragment.sendComment(v.getContext());
                break;
            default:
                break;
        }
    }
}
