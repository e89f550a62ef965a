/*
 * Drives load-more for the short comment list on the detail page. Pull-to-refresh is switched off
 * on that list, so onRefresh stays empty.
 */
package cn.brironor.strategy.gamestrategy.forum;

import cn.brironor.strategy.qmjl.R;

import org.quatetix.library.views.list.xlistview.XListView;
import org.quatetix.library.views.list.xlistview.XListViewListener;

class DetailRefreshListener implements XListViewListener {

    final ForumDetailFragment fragment;

    DetailRefreshListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XListView listView) {
    }

    @Override
    public void onLoadMore(XListView listView) {
        switch (listView.getId()) {
            case R.id.lv_comment_short:
                // Loads from the current count, so 6 shown rows ask for the page that starts at
                // index 6.
                fragment.loadComments(listView.getContext(), false);
                break;
        }
    }

}
