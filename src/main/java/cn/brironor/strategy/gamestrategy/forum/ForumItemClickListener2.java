package cn.brironor.strategy.gamestrategy.forum;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

/**
 * Opens the topic list of the tapped forum, using the item's forumId and title.
 */
class ForumItemClickListener2 implements OnForumItemClickListener {

    final ForumFragment fragment;

    ForumItemClickListener2(ForumFragment f) {
        fragment = f;
    }


    @Override
    public void onItemClick(GameBean gameBean) {
        Navigator.openForumTopics(fragment, gameBean.forumId, gameBean.title);
    }
}
