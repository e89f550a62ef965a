package cn.brironor.strategy.gamestrategy.forum;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

/**
 * Opens the detail page of the tapped topic, using the item's forumId and title.
 */
class OpenForumDetailListener implements OnForumItemClickListener {

    final ForumFragment fragment;

    OpenForumDetailListener(ForumFragment f) {
        fragment = f;
    }


    @Override
    public void onItemClick(GameBean gameBean) {
        // Only the bean's forumId and title reach the detail page; no other field of the tapped
        // item is passed on.
        Navigator.openForumDetail(fragment, gameBean.forumId, gameBean.title);
    }
}
