/*
 * Paged news list for one news type, taken from the "news_type" argument, which also picks the
 * page name and the action bar title. The first load and pull-to-refresh request from offset 0 and
 * clear the list; load-more requests from the count of news items already shown. Each request
 * hands GameLoader two callbacks, NewsListLoadCallback and NewsListPageCallback, which add the
 * results, set load-more and hide the loading page.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.SlicedListFragment;
import org.quatetix.library.views.list.xlistview.XListView;

public class NewsListFragment extends SlicedListFragment {

    private Integer newsType;

    NewsListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsinfo;
    }

    @Override
    protected int getListViewId() {
        return R.id.listview_news;
    }

    @Override
    protected String getPageName() {
        String pageName;
        // Types 1 and 2 have their own names; any other value gets the last name.
        if (newsType == 1) {
            pageName = "最新资讯页面";
        } else if (newsType == 2) {
            pageName = "攻略心得页面";
        } else {
            pageName = "游戏问答页面";
        }
        return pageName;
    }

    private void updateTitle(Context context) {
        if (actionBar != null) {
            if (newsType == 1) {
                actionBar.setTitle(getResources().getString(R.string.new_info));
            } else if (newsType == 2) {
                actionBar.setTitle(getResources().getString(R.string.strategy_experience));
            } else {
                actionBar.setTitle(getResources().getString(R.string.game_ask));
            }
        }
    }

    public void loadNews(Context context, boolean reset) {
        // The full-page loader appears only while the list is empty; later loads leave the
        // existing rows visible.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.loading_page);
        }
        if (reset) {
            listView.reset();
        }
        int start;
        if (reset) {
            start = 0;
        } else {
            start = adapter.getNewsCount();
        }
        // The page size of 16 matches the count that NewsListLoadCallback requires to keep
        // load-more enabled.
        GameLoader.getInstance().loadNewsList(context, newsType, start, 16,
                new NewsListLoadCallback(this, reset), new NewsListPageCallback(this, reset));
    }

    public void initViews(View view) {
        newsType = getArguments().getInt("news_type");
        adapter = new NewsListAdapter();
        // initViews runs from onListViewCreated, where listView is already available, and the last
        // step of initViews starts the first load.
        adapter.setItemClickCallback(new NewsItemListener(this, view));
        listView.setAdapter(adapter);
        onLoadingPageAttached(view.getContext());
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        updateTitle(v.getContext());
    }

    @Override
    protected void onListViewCreated(View view, XListView listView, Bundle sis) {
        initViews(view);
    }

    @Override
    public void onRefresh(XListView view) {
        loadNews(view.getContext(), true);
    }

    @Override
    public void onLoadMore(XListView view) {
        loadNews(view.getContext(), false);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        loadNews(context, true);
    }

}
