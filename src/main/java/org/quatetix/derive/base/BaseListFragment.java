/*
 * List fragment whose content view is inflated from getLayoutId and, by default, reused when the
 * view is recreated. The XListView found by getListViewId reports pull-refresh and load-more
 * events to this fragment as its listener. Pull refresh starts enabled and load more disabled.
 * Subclasses set up the list in onListViewCreated, which runs only when a new content view is
 * inflated.
 */
package org.quatetix.derive.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.quatetix.library.R;
import org.quatetix.library.views.list.xlistview.XListView;
import org.quatetix.library.views.list.xlistview.XListViewListener;

/**
 * BaseList 基础列表
 */
public abstract class BaseListFragment extends BaseFragment implements XListViewListener {

    /**
     * Assigned in onCreateView; stopListLoading and setLoadMoreEnabled dereference it, so they
     * need a created view.
     */
    protected XListView listView;
    private ViewGroup contentView;
    private ViewGroup emptyView;
    private TextView emptyMessage;

    private View.OnClickListener createEmptyClickListener() {
        return new BaseListEmptyClickListener(this);
    }

    /**
     * Layout resource of the content view.
     *
     * @return 布局文件
     */
    protected int getLayoutId() {
        return R.layout.common_list_layout;
    }

    protected int getListViewId() {
        return R.id.common_xlistview;
    }

    /**
     * Whether the created content view is kept and reused after the view is destroyed.
     */
    protected boolean isContentViewReused() {
        // When true, a recreated view gets the same content view, with its list state and
        // listeners, and onListViewCreated is not called again.
        return true;
    }

    /**
     * Ends the list's refresh and load-more states.
     */
    public void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 创建ListView
     *
     * @param inflater           inflater
     * @param parent             parent
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A new view is inflated on the first call, or on every call when reuse is off.
        if (contentView == null || !isContentViewReused()) {
            contentView = (ViewGroup) inflater.inflate(getLayoutId(), null);
            listView = (XListView) contentView.findViewById(getListViewId());
            listView.setXListViewListener(this);
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(false);

            // emptyView
            emptyView = (ViewGroup) contentView.findViewById(R.id.layout_empty_view);
            // The empty view is optional; layouts without it get no click listener.
            if (emptyView != null) {
                emptyView.setOnClickListener(createEmptyClickListener());
            }
            emptyMessage = (TextView) contentView.findViewById(R.id.tv_empty_message);

            // Runs only for a freshly inflated view, so one-time list setup belongs here.
            onListViewCreated(contentView, listView, savedInstanceState);
        }

        return contentView;
    }

    protected abstract void onListViewCreated(View contentView, XListView listView,
                                              Bundle savedInstanceState);

    public void setLoadMoreEnabled(boolean enabled) {
        // Load more starts disabled; subclasses enable it here.
        listView.setPullLoadEnable(enabled);
    }

    /**
     * emptyView clickEvent
     *
     * @param view emptyView
     */
    protected void onEmptyClick(View view) {
        // for children override;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference forces a fresh inflate in the next onCreateView.
        if (!isContentViewReused()) {
            contentView = null;
        }
    }

}
