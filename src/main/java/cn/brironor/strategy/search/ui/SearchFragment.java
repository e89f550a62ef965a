/*
 * Hosts the game search screen. Before a search it pages through recommended apps; after one it
 * shows game results together with a panel of liked apps. createContentView inflates the layout,
 * initViews wires the buttons and lists to the helper listeners, then the first recommend page
 * loads and package-change tracking is registered. onDestroy unregisters that tracking. doSearch
 * drives SearchResultCallback, and loadRecommend drives AppListCallback. Those helpers read and
 * write the package-private fields directly, so the fields are state shared across the package.
 */
package cn.brironor.strategy.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.brironor.strategy.gamestrategy.news.NewsListAdapter;
import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.search.controller.DownloadTracker;
import cn.brironor.strategy.search.controller.SearchApi;

import org.quatetix.derive.base.SlicedFragment;
import org.quatetix.derive.util.DeviceUtils;
import org.quatetix.library.views.ToastUtil;
import org.quatetix.library.views.list.xlistview.XListView;
import org.quatetix.library.views.list.xlistview.XListViewListener;

public class SearchFragment extends SlicedFragment {

	// 搜索输入框
	EditText searchInput;

	// 搜索结果列表
	XListView searchListView;

	/**
	 * Liked-apps panel, hidden by the close button.
	 */
	View likeLayout;

	private ListView likeListView;

	/**
	 * Made visible by SearchResultCallback when a search returns liked apps.
	 */
	View likeLayoutSecond;

	/**
	 * Paged list of recommended apps, filled by AppListCallback.
	 */
	XListView appListView;

	/**
	 * Liked apps from search results. It is cleared on every refresh search.
	 */
	RecommendAdapter likeAdapter;

	RecommendAdapter appAdapter;
	// 当前搜索结果
	NewsListAdapter searchResultAdapter;

	//推荐列表每页的个数
	final int pageSize = 9;

	//当前的搜索关键字
	String searchKeyword;

	//是否进行了搜索
	private boolean searchMode = false;
	/**
	 * Full-screen loading view used while the recommend list loads.
	 */
	private View loadingView;
	private View loadingViewSecond;
	/**
	 * Context saved at creation, so that registering and unregistering with DownloadTracker use
	 * the same context.
	 */
	private Context appContext;
	/**
	 * True during a pull refresh of the search list, so doSearch skips the loading page. It is
	 * cleared in SearchResultCallback.finishLoading.
	 */
	boolean refreshing = false;

	private XListViewListener createPullListener() {
		return new ListPullListener(this);
	}

	private View.OnClickListener createButtonListener() {
		return new ButtonClickListener(this);
	}

	/**
	 * 删除loading界面。
	 */
	private void showSearchLoadingView() {
		// Swaps the recommend loading view for the search one when search mode starts.
		loadingView.setVisibility(View.GONE);
		loadingViewSecond.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs a search for keyword. isRefresh true starts from offset 0; false appends after the
	 * results already shown. searchMode is set before validation, so even a rejected keyword makes
	 * onLoadingPageAttached retry a search rather than the recommend list.
	 */
	void doSearch(Context context, boolean isRefresh, String keyword) {
		// getView() must already return the content view, so this method is only usable after
		// createContentView.
		DeviceUtils.hideSoftKeyboard(getActivity(), getView().getWindowToken());

		searchMode = true;
		if (!validateKeyword(keyword))
			return;

		hideLoadingPage();

		showSearchLoadingView();

		searchKeyword = keyword;

		int startNo = 0;

		if (isRefresh) {//如果是刷新则显示loading等待框
			// A pull refresh skips the loading page because refreshing is true.
			if (!refreshing)
				showLoadingPage(R.id.loading_view_second);
		} else {//如果是加载更多,那么startNo取当前数据个数
			// For load-more with 23 results shown, startNo is 23. Before any results adapter has
			// been attached, startNo stays 0.
			if (searchListView.getAdapter() != null) {
				startNo = searchResultAdapter.getCount();
			}
		}
		// The page size of 10 matches the >= 10 test in SearchResultCallback that decides whether
		// load-more stays on.
		SearchApi.getInstance().search(context, keyword, startNo, 10,
				new SearchResultCallback(this, isRefresh));

	}

	private boolean validateKeyword(String keyword) {

		boolean validate = false;

		// Rejects null, empty and whitespace-only input: for example, "   " trims to length 0.
		if (TextUtils.isEmpty(keyword) || keyword.trim().length() < 1) {
			ToastUtil.showText("搜索内容不能为空");
		} else if (!keyword.matches(".+")) {
			ToastUtil.showText("搜索内容不能为空");
		} else {
			validate = true;
		}

		return validate;
	}

	/**
	 * 加载推荐游戏列表
	 */
	public void loadRecommend(Context context) {
		// The full loading page appears only for the first page; later pages load without it.
		if (appAdapter.getCount() == 0) {
			showLoadingPage(R.id.loading_view);
		}
		// The offset is the number of items already loaded, so after one page of 9 the next
		// request starts at 9.
		int startNo = appAdapter.getCount();

		SearchApi.getInstance()
				.getRecommendList(context, startNo, pageSize,
						new AppListCallback(this));
	}


	public void initViews(View contentView) {

		searchInput = (EditText) contentView.findViewById(R.id.search_input);

		Button backButton = (Button) contentView.findViewById(R.id.search_back);
		Button searchButton = (Button) contentView
				.findViewById(R.id.button_search);
		Button close = (Button) contentView.findViewById(R.id.bt_close);
		View.OnClickListener listener = createButtonListener();
		backButton.setOnClickListener(listener);
		searchButton.setOnClickListener(listener);

		close.setOnClickListener(listener);

		// 搜索结果
		searchListView = (XListView) contentView
				.findViewById(R.id.listview_search);
		likeListView = (ListView) contentView.findViewById(R.id.listview_like);
		appListView = (XListView) contentView.findViewById(R.id.listview_apps);
		appAdapter = new RecommendAdapter();
		appListView.setAdapter(appAdapter);
		// One listener serves both lists and tells them apart by view id.
		XListViewListener l = createPullListener();
		appListView.setXListViewListener(
				l
		);
		appListView.setPullRefreshEnable(false);
		searchListView.setXListViewListener(
				l
		);
		loadingView = contentView.findViewById(R.id.loading_view);
		loadingViewSecond = contentView.findViewById(R.id.loading_view_second);
		likeLayoutSecond = contentView.findViewById(R.id.view_like2);
		likeLayout = contentView.findViewById(R.id.view_like);

		likeAdapter = new RecommendAdapter();
		likeListView.setAdapter(likeAdapter);

	}


	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent.
		View content = inflater.inflate(
				R.layout.search_fragment, null
		);
		appContext = content.getContext();
		initViews(content);

		// Loading starts with recommendations; a search replaces them only when the user runs one.
		loadRecommend(content.getContext());
		// SearchFragmentListener redraws the app adapters when a package changes. onDestroy
		// unregisters with the same appContext.
		DownloadTracker.getInstance(appContext).register(appContext,
				new SearchFragmentListener(this));
		return content;
	}

	@Override
	protected void onLoadingPageAttached(Context context) {
		// Retries whichever mode was active: the last keyword as a refresh, or the recommend list.
		if (searchMode) {
			doSearch(context, true, searchKeyword);
		} else {
			loadRecommend(context);
		}
	}


	@Override
	public void onDestroy() {
		DownloadTracker.getInstance(appContext).unregister(appContext);
		super.onDestroy();
	}
}
