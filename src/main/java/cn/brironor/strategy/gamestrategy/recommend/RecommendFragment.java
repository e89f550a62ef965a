/*
 * Shows the recommended-games page: a banner header above a paged game list. initView creates the
 * banner and its adapter, adds the banner as a list header, sets the game adapter and then
 * triggers the first load. Every refresh, including the first, requests banners for the category
 * and a fresh page of games. Load-more requests only the next page of games.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.gamestrategy.banner.BannerAdapter;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.BaseListFragment;
import org.quatetix.library.views.banner.Banner;
import org.quatetix.library.views.list.xlistview.XListView;

public class RecommendFragment extends BaseListFragment {

    private Banner banner;
    BannerAdapter bannerAdapter;

    RecommendAdapter gameAdapter;

    /**
     * Category sent to GameLoader.loadBanners on every banner request.
     */
    private Integer categoryId = 3;

    private void loadBanners(Context context) {
        // Both callbacks write into bannerAdapter: RecommendLoadCallback does so on success and
        // RecommendDataListener on preload.
        GameLoader.getInstance().loadBanners(context, getActivity(), categoryId, new RecommendLoadCallback(this), new RecommendDataListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gamerecommend;
    }

    @Override
    protected int getListViewId() {
        return R.id.listview_recommend;
    }

    public void loadData(Context context, boolean isRefresh) {
        // The loading page appears only while the list is empty, so load-more keeps the existing
        // rows visible.
        if (gameAdapter.getCount() == 0) {
            showLoadingPage(R.id.loading_page);
        }

        if (isRefresh) {
            listView.reset();
        }
        // For example, with 20 games already shown, load-more requests offset 20 with a page size
        // of 10. The size must match RecommendListCallback's threshold of 10.
        int start = isRefresh ? 0 : gameAdapter.getCount();
        GameLoader.getInstance().loadGameRecommend(context, start, 10, new RecommendListCallback(this, isRefresh));
    }

    public void initView(View view) {
        Context context = view.getContext();

        // 添加banner
        View bannerView = LayoutInflater.from(context).inflate(R.layout.common_banner, null);
        banner = (Banner) bannerView.findViewById(R.id.banner);

        bannerAdapter = new BannerAdapter(new BannerItemClickListener(this, view));
        banner.setAdapter(bannerAdapter);

        // The banner sits in the list as a header, so it scrolls together with the games.
        listView.addHeaderView(bannerView);

        gameAdapter = new RecommendAdapter();
        // Row taps go to a listener that does nothing. Downloads start only from each row's own
        // button.
        gameAdapter.setItemListener(new RecommendItemNoopListener(this));
        listView.setAdapter(gameAdapter);

        // This runs last, so both adapters exist before any load callback writes to them.
        onLoadingPageAttached(view.getContext());
    }

    @Override
    protected void onListViewCreated(View view, XListView listView, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void onRefresh(XListView xListView) {
        loadBanners(xListView.getContext());
        loadData(xListView.getContext(), true);
    }

    @Override
    public void onLoadMore(XListView xListView) {
        loadData(xListView.getContext(), false);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        loadBanners(context);
        loadData(context, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Auto-play runs while the page is shown and stops in onPause, so the two must stay paired.
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();

        banner.stopAutoPlay();
    }
}
