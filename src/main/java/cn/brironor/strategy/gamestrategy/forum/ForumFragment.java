/*
 * Shows a paged list of forum topics, with a publish icon in the action bar. Once the list view
 * exists, initView builds the adapter, sends item taps to the detail page and starts the first
 * load. Pull-to-refresh and load-more both go through loadData, which asks GameLoader for a page
 * of 16. A ForumLoadCallback then fills or extends the shared adapter.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.base.SlicedListFragment;
import org.quatetix.library.views.list.xlistview.XListView;

public class ForumFragment extends SlicedListFragment {

    ForumListAdapter adapter;

    private ImageView publishIcon;

    private Integer newsId;

    private void initPublishIcon() {
        // The null check means a repeated onViewCreated call cannot add a second icon to the
        // action bar.
        if (publishIcon == null) {
            publishIcon = actionBar.addIconView(0, R.drawable.icon_pub);
            publishIcon.setScaleType(ImageView.ScaleType.FIT_END);
            publishIcon.setOnClickListener(new PublishIconClickListener(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected int getListViewId() {
        return R.id.listview_forum;
    }

    @Override
    protected String getPageName() {
        return "玩家论坛页面";
    }

    public void loadData(Context context, boolean isRefresh) {
        // The full loading page covers only an empty list. When rows are already shown it is
        // skipped, so they stay visible during load-more.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.loading_page);
        }

        if (isRefresh) {
            listView.reset();
        }

        // For example, with 32 topics shown, load-more asks for offset 32 and size 16. The 16 must
        // match the threshold in ForumLoadCallback.
        int start = isRefresh ? 0 : adapter.getCount();
        GameLoader.getInstance().loadForumList(context, start, 16, new ForumLoadCallback(this, isRefresh));
    }

    public void initView(View view) {
        // Reads "news_id" from the bundle returned by getArguments().
        newsId = getArguments().getInt("news_id");

        // The adapter must exist before onLoadingPageAttached runs, because loadData and its
        // callback both read adapter.getCount().
        adapter = new ForumListAdapter();
        adapter.setListener(new OpenForumDetailListener(this));
        listView.setAdapter(adapter);

        onLoadingPageAttached(view.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPublishIcon();
    }

    @Override
    protected void onListViewCreated(View rootView, XListView listView, Bundle savedInstanceState) {
        initView(rootView);
    }

    @Override
    public void onRefresh(XListView xListView) {
        loadData(xListView.getContext(), true);
    }

    @Override
    public void onLoadMore(XListView xListView) {
        loadData(xListView.getContext(), false);
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        loadData(context, true);
    }
}
