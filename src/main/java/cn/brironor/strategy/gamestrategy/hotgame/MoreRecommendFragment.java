/*
 * Paged list of recommended games. Once the list view exists, initView sets up the
 * RecommendAdapter and loads the first page. Pull-to-refresh reloads from offset 0, and load-more
 * asks for the next 10 games after those already held. MoreRecommendCallback applies each reply.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brironor.strategy.gamestrategy.recommend.RecommendAdapter;
import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.SlicedListFragment;
import org.quatetix.library.views.list.xlistview.XListView;

/**
 * 更多游戏
 */
public class MoreRecommendFragment extends SlicedListFragment{

    /**
     * Package-visible so that MoreRecommendCallback can clear the list, append to it and count its
     * items.
     */
    RecommendAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_morerecommend;
    }

    @Override
    protected int getListViewId() {
        return R.id.listview_recommend;
    }

    @Override
    protected String getPageName() {
        return "更多游戏页面";
    }


    /**
     * refresh=true means reload from the start. Unlike HotAdapter, this adapter counts items, so the
     * offset is the count itself.
     */
    public void loadPage(Context context, boolean refresh) {
        // Only an empty list gets the full loading page; a later load keeps the rows on screen.
        if(adapter.getCount() == 0){
            showLoadingPage(R.id.loading_page);
        }
        if (refresh) {
            listView.reset();
        }
        // With 20 games held, load-more asks from offset 20.
        int offset = refresh ? 0 : adapter.getCount();
        // The page size of 10 must match the full-page check in MoreRecommendCallback.
        GameLoader.getInstance().loadGameRecommend(context, offset, 10, new MoreRecommendCallback(this, refresh));
    }

    public void initView(View v) {
        adapter = new RecommendAdapter();
        adapter.setItemListener(new MoreRecommendListener(this));
        listView.setAdapter(adapter);
        onLoadingPageAttached(v.getContext());
    }

    @Override
    protected void onListViewCreated(View rootView, XListView listView, Bundle savedState) {
        initView(rootView);
    }

    @Override
    public void onRefresh(XListView listView) {
        loadPage(listView.getContext(),true);
    }

    @Override
    public void onLoadMore(XListView listView) {
        loadPage(listView.getContext(),false);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        loadPage(context,true);
    }

}
