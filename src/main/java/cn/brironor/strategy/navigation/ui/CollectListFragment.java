/*
 * Lists the news items saved locally under the collect key, the same key NewsDetailFragment writes
 * to. bindViews builds the adapter and does the first load. onContainerChanged reloads the list so
 * changes made on a detail page show up when the user returns.
 */
package cn.brironor.strategy.navigation.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import java.util.List;

import org.quatetix.derive.base.SlicedFragment;
import org.quatetix.library.persistence.SharedPrefPersistence;

public class CollectListFragment extends SlicedFragment {

    private ListView listView;
    private CollectAdapter adapter;

    @Override
    protected String getPageName() {
        return "攻略收藏列表页";
    }

    @Override
    protected void onContainerChanged(int containerId) {
        // Reloads only while attached to an activity, using the application context.
        if (getActivity() != null) {
            loadCollected(getActivity().getApplicationContext());
        }
    }

    /**
     * 获取收藏的资讯
     */
    public void loadCollected(Context context) {
        SharedPrefPersistence sp = new SharedPrefPersistence();
        // Reads the whole collected list saved by NewsDetailFragment.toggleCollect.
        List<GameBean> temp = sp.load(context, "cn.brironor.strategy.collect", GameBean.class);
        // Clearing first replaces the rows rather than adding duplicates on each reload. The
        // adapter must already exist, so bindViews has to run before any reload.
        adapter.clearItems();
        adapter.addItems(temp);
    }

    public void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listview_collect_game);
        adapter = new CollectAdapter();
        adapter.setItemClickListener(new CollectListItemListener(this));
        listView.setAdapter(adapter);
        // Does the first load immediately, since the adapter is now ready.
        loadCollected(rootView.getContext());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_newsinfo, null);
        bindViews(view);
        return view;
    }

}
