/*
 * Shows one collected news item, found by the "news_id" argument among the items saved under the
 * collect key. createContentView calls bindViews, which reads the id and triggers loadCollected;
 * that method finds the matching bean, keeps it as currentBean and renders it. onViewCreated then
 * adds favorite and share icons, choosing the favorite icon from isCollected. toggleCollect adds
 * or removes currentBean in the stored list and saves it back, and the list page reads that same
 * list.
 */
package cn.brironor.strategy.navigation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brironor.strategy.AppInitializer;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import java.util.ArrayList;
import java.util.List;

import org.quatetix.derive.base.SlicedFragment;
import org.quatetix.library.persistence.SharedPrefPersistence;

public class NewsDetailFragment extends SlicedFragment {
	private Integer newsId;
	private TextView titleView;
	private TextView timeView;
	private WebView webView;
	private LinearLayout webContainer;
	private ImageView favoriteButton;
	private ImageView shareButton;
	/**
	 * Filled as a side effect of isCollected, and toggleCollect relies on that.
	 */
	private List<GameBean> collectedList;
	private GameBean currentBean;

	private void initButtons(Context context) {
		// The null check keeps the icons from being added twice if the view is created again.
		if (favoriteButton == null) {
			// The icon reflects the stored state: icon_coll_s means collected, icon_coll means not
			// collected.
			if (isCollected(context)) {
				favoriteButton = actionBar.addIconView(1,
						R.drawable.icon_coll_s);
			} else {
				favoriteButton = actionBar.addIconView(1,
						R.drawable.icon_coll);
			}
			favoriteButton.setScaleType(ImageView.ScaleType.FIT_END);
			favoriteButton.setOnClickListener(new FavoriteClickListener(this));

			shareButton = actionBar.addIconView(0,
					R.drawable.icon_share_pr);
			shareButton.setScaleType(ImageView.ScaleType.FIT_END);
			shareButton.setOnClickListener(new ShareClickListener(this));
		}
	}

	/**
	 * 分享应用下载地址
	 */
	public void shareNews() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Shares the app's download URL, not the news content.
		intent.putExtra(Intent.EXTRA_TEXT, AppInitializer.appDownloadUrl);
		startActivity(Intent.createChooser(intent, "分享到..."));
	}

	private WebViewClient webViewClient = new NewsDetailWebViewClient(this);

	@Override
	protected String getPageName() {
		return "资讯详情页面";
	}

	public void showNews(Context context, GameBean bean) {
		titleView.setText(bean.title);
		timeView.setText(bean.createTime);
		if (getActivity() != null) {
			// A new WebView is built with the application context and appended on each call. It
			// exists only while attached to an activity.
			webView = new WebView(getActivity().getApplicationContext());
			webContainer.addView(webView);
			// Decodes the escaped HTML entities in place on the bean, so currentBean carries the
			// decoded text. &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
			bean.content = bean.content.replaceAll("&quot;", "\"");
			bean.content = bean.content.replaceAll("&lt;", "<");
			bean.content = bean.content.replaceAll("&gt;", ">");
			bean.content = bean.content.replaceAll("&amp;", "&");

			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setAllowFileAccess(false);
			settings.setBuiltInZoomControls(true);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setWebViewClient(webViewClient);

			// With no base URL, the content is loaded as a UTF-8 HTML string.
			webView.loadDataWithBaseURL(null, bean.content, "text/html",
					"utf-8", null);
		}
	}

	public void bindViews(View rootView) {

		Bundle args = getArguments();
		// getArguments must be non-null. A missing key gives 0.
		newsId = args.getInt("news_id");

		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		timeView = (TextView) rootView.findViewById(R.id.tv_time);
		webContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_web_content);

		// Loading starts here, so newsId must already be set above.
		onLoadingPageAttached(rootView.getContext());

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initButtons(view.getContext());
	}

	/**
	 * 判断当前资讯是否已收藏
	 */
	public boolean isCollected(Context context) {
		// Reloads the stored list on every call and keeps it in collectedList. It returns true on
		// the first entry whose news id matches.
		boolean isAdded = false;
		// 获取本地已收藏列表
		SharedPrefPersistence sp = new SharedPrefPersistence();
		collectedList = sp.load(context, "cn.brironor.strategy.collect",
				GameBean.class);

		if (null != collectedList) {
			for (int i = 0; i < collectedList.size(); i++) {
				if (collectedList.get(i).newsId.intValue() == newsId.intValue()) {
					isAdded = true;
					break;
				} else {
					isAdded = false;
				}
			}
		}
		return isAdded;
	}

	/**
	 * 添加或删除本地资讯
	 */
	public void toggleCollect(Context context) {
		// currentBean stays null when the id was not found in storage, and then the toggle does
		// nothing.
		if (null == currentBean) {
			return;
		}
		// This call also refreshes collectedList, which the branches below edit.
		boolean isCollect = isCollected(context);
		if (isCollect) {
			for (int i = 0; i < collectedList.size(); i++) {
				// Removes entries whose news id matches the current one.
				if (collectedList.get(i).newsId.intValue() == newsId.intValue()) {
					collectedList.remove(i);
				}
			}
		} else {
			// The list is null when nothing has been saved yet.
			if (null == collectedList) {
				collectedList = new ArrayList<GameBean>();
				collectedList.add(currentBean);
			} else {
				collectedList.add(currentBean);
			}
		}
		SharedPrefPersistence sp = new SharedPrefPersistence();
		boolean result = sp.save(context, "cn.brironor.strategy.collect",
				collectedList);
		// The icon changes only if the save succeeded. It shows the new state, so a removal
		// switches it to the uncollected icon.
		if (result) {
			if (isCollect) {
				favoriteButton.setImageResource(R.drawable.icon_coll);
			} else {
				favoriteButton.setImageResource(R.drawable.icon_coll_s);
			}
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collect_newsdetails,
				null);
		bindViews(view);
		return view;
	}

	@Override
	protected void onLoadingPageAttached(Context context) {
		// Loading reads local storage only. There is no network fetch for this page.
		loadCollected(context);
	}

	/**
	 * 获取收藏的资讯
	 */
	public void loadCollected(Context context) {
		SharedPrefPersistence sp = new SharedPrefPersistence();
		List<GameBean> temp = sp.load(context, "cn.brironor.strategy.collect",
				GameBean.class);

		// Stops at the first match. If no stored item has this id, currentBean stays null and
		// nothing is shown.
		for (int i = 0; i < temp.size(); i++) {
			GameBean tdata = temp.get(i);
			if (tdata.newsId.intValue() == newsId.intValue()) {
				currentBean = tdata;
				showNews(context, tdata);
				return;
			}
		}
	}

	@Override
	public void onDestroy() {
		// The WebView exists only if showNews ran. It is destroyed, then detached from the
		// container so the fragment holds no reference to it.
		if (null != webView) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.destroy();
			webView.removeAllViews();
			webView = null;
			webContainer.removeAllViews();
		}
		super.onDestroy();
	}

}
