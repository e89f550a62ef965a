/*
 * Same list setup as BaseListFragment, placed inside SlicedFragment's exit layout. The content
 * view is inflated once and by default reused, and onListViewCreated runs only for a new inflate.
 * Pull refresh starts enabled and load more disabled.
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
 * slicedListFragment
 * 列表方式展示
 */
public abstract class SlicedListFragment extends SlicedFragment implements XListViewListener {

    /**
     * Assigned in createContentView; stopListLoading and setLoadMoreEnabled need it set.
     */
    protected XListView listView;
    private ViewGroup contentView;
    private ViewGroup emptyView;
    private TextView emptyMessage;

    private View.OnClickListener createEmptyClickListener() {
        return new SlicedListEmptyClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.common_list_layout;
    }

    protected int getListViewId() {
        return R.id.common_xlistview;
    }

    /**
     * When true, the same content view is returned for each new wrapper, and onListViewCreated is
     * skipped.
     */
    protected boolean isContentViewReused() {
        return true;
    }

    public void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // A new view is inflated on the first call, or on every call when reuse is off.
        if (contentView == null || !isContentViewReused()) {
            contentView = (ViewGroup) inflater.inflate(getLayoutId(), null);
            listView = (XListView) contentView.findViewById(getListViewId());
            listView.setXListViewListener(this);
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(false);

            // emptyView
            emptyView = (ViewGroup) contentView.findViewById(R.id.layout_empty_view);
            // The empty view is optional; without it, no click listener is set.
            if (emptyView != null) {
                emptyView.setOnClickListener(createEmptyClickListener());
            }
            emptyMessage = (TextView) contentView.findViewById(R.id.tv_empty_message);

            // Runs only for a freshly inflated view.
            onListViewCreated(contentView, listView, savedInstanceState);
        } else if (contentView.getParent() != null) {
            // A reused view still sits in the sliced layout of the view destroyed before.
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        return contentView;
    }

    protected abstract void onListViewCreated(View contentView, XListView listView,
                                              Bundle savedInstanceState);

    public void setLoadMoreEnabled(boolean enabled) {
        listView.setPullLoadEnable(enabled);
    }

    protected void onEmptyClick(View view) {
        // for children override;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference forces a fresh inflate when the view is next created.
        if (!isContentViewReused()) {
            contentView = null;
        }
    }

}
