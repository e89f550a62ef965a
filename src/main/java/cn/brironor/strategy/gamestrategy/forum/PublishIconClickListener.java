package cn.brironor.strategy.gamestrategy.forum;

import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;

/**
 * Opens the publish page from the forum list's title-bar icon.
 */
class PublishIconClickListener implements View.OnClickListener {

    final ForumFragment fragment;

    PublishIconClickListener(ForumFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        Navigator.openPublishPage(fragment);
    }
}
