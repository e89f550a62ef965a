/*
 * Handles responses for the paged recommended-app list that SearchFragment.loadRecommend requests.
 * A success appends the items to appAdapter and decides whether more pages may be pulled. A status
 * response turns off load-more at the end of the data and shows the failure page only while the
 * list is still empty. A failure only stops the load-more indicator.
 */
package cn.brironor.strategy.search.ui;

import java.util.List;

import cn.brironor.strategy.search.model.AppInfo;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;

class AppListCallback extends ResponseCallback<List<AppInfo>> {
	final SearchFragment fragment;
	AppListCallback(SearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(List<AppInfo> data, int code, String msg) {
		finishLoading(data, code, msg);
	}

	@Override
	public void onSuccess(List<AppInfo> data, ResponseData rawData) {
		handleLoadSuccess(data, rawData);
	}

	public void handleError(List<AppInfo> data, int code,
			String msg) {

		if (code == ResultCode.NOMORE_DATA.code)
			fragment.appListView.setPullLoadEnable(false);

		// The failure page is shown only when nothing is loaded yet, so an error on a later page
		// leaves the loaded apps on screen.
		if (fragment.appListView.getCount() == 0) {
			fragment.showLoadingFailed(msg);
		}
	}

	public void handleLoadSuccess(final List<AppInfo> data,
			ResponseData rawData) {
		if (data != null)
			fragment.appAdapter.addItems(data);

		// A full page keeps load-more on: with pageSize 9, receiving 9 items allows another pull,
		// while 5 items ends paging. Null data leaves it on.
		fragment.appListView.setPullLoadEnable(null == data ? true
				: data.size() >= fragment.pageSize);

		fragment.hideLoadingPage();
	}


	@Override
	public void onStatus(List<AppInfo> data, int code, String msg) {
		handleError(data, code, msg);
	}


	public void finishLoading(List<AppInfo> data, int code,
			String msg) {
		fragment.appListView.stopLoadMore();
	}

}
