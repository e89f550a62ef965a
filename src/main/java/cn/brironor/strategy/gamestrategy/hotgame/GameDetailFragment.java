/*
 * Shows one game's details with a short recommendation list below them. createContentView inflates
 * the layout, and initView reads game_id, finds the views and builds the recommendation adapter
 * before both loads start. DetailInfoCallback then calls bindGame and hides the loading page, or
 * shows a failure, and DetailRecommendCallback appends three recommended games.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.recommend.RecommendAdapter;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.brironor.strategy.views.MyListView;

import org.quatetix.derive.base.SlicedFragment;

public class GameDetailFragment extends SlicedFragment{

    /**
     * Read from the arguments in initView; Bundle.getInt gives 0 when the key is absent.
     */
    private Integer gameId;

    private ImageView iconView;
    private TextView nameView;
    private TextView typeView;
    private TextView sizeView;
    private TextView descView;
    private Button downloadButton;

    private TextView moreView;
    private MyListView recommendList;
    /**
     * Package-visible so that DetailRecommendCallback can append to it.
     */
    RecommendAdapter recommendAdapter;

    @Override
    protected String getPageName() {
        return "热门攻略详情页面";
    }


    public void loadDetail(Context context) {

        // The loading page covers the content until DetailInfoCallback hides it or shows the
        // failure.
        showLoadingPage(R.id.area_loading);

        GameLoader.getInstance().loadHotStrategyDetail(context, this.gameId, getActivity(), new DetailInfoCallback(this, context));
    }

    public void bindGame(Context context, GameBean bean) {
        ImageLoader.getInstance().displayImage(bean.icon, iconView);
        nameView.setText(bean.title);
        typeView.setText("游戏类型：" + bean.type);
        sizeView.setText("游戏大小：" + bean.gameSize);
        descView.setText(bean.desc);

        // Listeners are attached only once the detail arrives, because the download needs the
        // bean; until then a tap on the button or the more link does nothing.
        downloadButton.setOnClickListener(new DetailDownloadListener(this, bean));
        moreView.setOnClickListener(new DetailMoreListener(this));
    }

    public void initView(View v) {
        // getArguments must not be null here, so this fragment has to be created with an arguments
        // bundle.
        this.gameId = getArguments().getInt("game_id");
        iconView = (ImageView) v.findViewById(R.id.iv_icon);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        typeView = (TextView) v.findViewById(R.id.tv_type);
        sizeView = (TextView) v.findViewById(R.id.tv_size);
        descView = (TextView) v.findViewById(R.id.tv_desc);
        downloadButton = (Button) v.findViewById(R.id.bt_download);

        moreView = (TextView) v.findViewById(R.id.tv_more);
        recommendList = (MyListView) v.findViewById(R.id.lv_recommend_short);
        recommendAdapter = new RecommendAdapter();
        recommendAdapter.setItemListener(new DetailRecommendListener(this));
        recommendList.setAdapter(recommendAdapter);

        // Loading starts last, after the adapter exists, because DetailRecommendCallback writes
        // into it.
        onLoadingPageAttached(v.getContext());
    }

    public void loadRecommend(Context context) {

        // A fixed first page of three games; the more page uses the same call with a page size of
        // 10 and a moving offset.
        GameLoader.getInstance().loadGameRecommend(context, 0, 3, new DetailRecommendCallback(this));
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotstrategydetails, null);
        initView(v);

        return v;
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        loadDetail(context);
        loadRecommend(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
