/*
 * Passes a tap on the detail page's share icon to NewsDetailFragment.shareNews, which opens the
 * system share chooser.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final NewsDetailFragment newsDetailFragment;

    ShareClickListener(NewsDetailFragment newsDetailFragment) {
        this.newsDetailFragment = newsDetailFragment;
    }

    @Override
    public void onClick(View v) {
        newsDetailFragment.shareNews();
    }

}
