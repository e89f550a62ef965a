/*
 * Passes a tap on the detail page's collect icon to NewsDetailFragment.toggleCollect, along with
 * the tapped view's context, which the fragment needs to read and write the saved collection.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;
import android.view.View;

class CollectClickListener implements View.OnClickListener {

    final NewsDetailFragment newsDetailFragment;

    CollectClickListener(NewsDetailFragment newsDetailFragment) {
        this.newsDetailFragment = newsDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        newsDetailFragment.toggleCollect(context);
    }

}
