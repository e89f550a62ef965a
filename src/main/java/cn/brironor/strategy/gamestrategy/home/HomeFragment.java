package cn.brironor.strategy.gamestrategy.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brironor.strategy.gamestrategy.banner.BannerAdapter;
import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.BaseFragment;
import org.quatetix.library.views.banner.Banner;

/**
 * Home screen: a banner strip plus four entry tiles. The banner plays while the page is shown
 * (onResume) and stops when it is hidden (onPause).
 */
public class HomeFragment extends BaseFragment {

    /**
     * banner条
     */
    private Banner banner;
    BannerAdapter adapter;

    /**
     * Type id 1 selects the home banner set; HotFragment uses 2 for its own set.
     */
    private Integer typeId = 1;

    private void loadData(Context context) {

        // Two callbacks are passed: HomeBannerCallback fills the banner from the network reply,
        // HomeListCallback fills it earlier from cached data.
        GameLoader.getInstance().loadBanners(context, getActivity(), typeId, new HomeBannerCallback(this), new HomeListCallback(this));
    }

    public View.OnClickListener createClickListener() {
        return new HomeClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root tag are not applied to it.
        View v = inflater.inflate(R.layout.fragment_gamestrategy, null);
        initView(v);
        return v;
    }

    public void initView(View v) {
        // Views must be bound before loading starts, because the callbacks write into adapter.
        bindViews(v);
        onLoadingPageAttached(v.getContext());
    }

    public void bindViews(View v) {
        v.findViewById(R.id.ll_new_info).setOnClickListener(createClickListener());
        v.findViewById(R.id.ll_game_ask).setOnClickListener(createClickListener());
        v.findViewById(R.id.ll_paly_forum).setOnClickListener(createClickListener());
        v.findViewById(R.id.ll_strategy_experience).setOnClickListener(createClickListener());

        banner = (Banner) v.findViewById(R.id.banner);
        // The banner listener keeps the root view so it has a Context for downloads.
        adapter = new BannerAdapter(new HomeBannerListener(this, v));
        banner.setAdapter(adapter);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {

        loadData(context);
    }


    @Override
    public void onResume() {
        super.onResume();
        // banner is set in bindViews, so these hooks assume the view has been created.
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }
}
