/*
 * Hot strategy list with a banner header. initView builds the header banner and the two-per-row
 * HotAdapter, then starts the first load. loadData fetches the banner through HotBannerCallback
 * and HotListCallback, and loadPage fetches a page of games through HotLoadCallback.
 * Pull-to-refresh reloads both, and load-more fetches only the next page. The banner plays while
 * the fragment is resumed and stops on pause.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.brironor.strategy.gamestrategy.banner.BannerAdapter;
import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.BaseListFragment;
import org.quatetix.library.views.banner.Banner;
import org.quatetix.library.views.list.xlistview.XListView;

public class HotFragment extends BaseListFragment {

    /**
     * 列表头部的banner条
     */
    private Banner banner;

    /**
     * Shared with HotBannerCallback and HotListCallback, which both fill it.
     */
    BannerAdapter headerAdapter;
    /**
     * HotLoadCallback uses it to clear the list, append to it and check whether it is empty.
     */
    HotAdapter listAdapter;

    private Integer typeId = 2;

    private void loadData(Context context) {
        GameLoader.getInstance().loadBanners(context, getActivity(), typeId, new HotBannerCallback(this), new HotListCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotstrategy;
    }

    @Override
    protected int getListViewId() {
        return R.id.listview_hot;
    }


    public void loadPage(Context context, boolean refresh) {
        // getCount here gives rows, and it is zero only when no games are held, so the full
        // loading page appears only for an empty list.
        if (listAdapter.getCount() == 0) {
            showLoadingPage(R.id.loading_page);
        }
        if (refresh) {
            listView.reset();
        }
        // The adapter counts rows, so the item offset is rows times two; after 10 games there are
        // 5 rows, which gives an offset of 10.
        int offset = refresh ? 0 : listAdapter.getCount() * 2;
        // The page size of 10 must match the check in HotLoadCallback.onSuccess that decides
        // whether more pages remain.
        GameLoader.getInstance().loadHotStrategies(context, offset, 10, new HotLoadCallback(this, refresh));
    }


    public void initView(View rootView) {
        // header view
        View header = LayoutInflater.from(rootView.getContext()).inflate(R.layout.common_banner, null);

        banner = (Banner) header.findViewById(R.id.banner);
        headerAdapter = new BannerAdapter(new HotBannerListener(this, rootView));
        banner.setAdapter(headerAdapter);
        listView.addHeaderView(header);

        listAdapter = new HotAdapter();
        listAdapter.setListener(new HotGameClickListener(this));
        listView.setAdapter(listAdapter);

        // Loading starts after both adapters exist, because the callbacks write into them.
        onLoadingPageAttached(rootView.getContext());
    }

    @Override
    protected void onListViewCreated(View rootView, XListView listView, Bundle savedState) {
        initView(rootView);
    }


    @Override
    public void onRefresh(XListView listView) {
        loadData(listView.getContext());
        loadPage(listView.getContext(), true);
    }

    @Override
    public void onLoadMore(XListView listView) {
        loadPage(listView.getContext(), false);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {

        loadData(context);
        loadPage(context, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }
}
