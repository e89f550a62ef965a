/*
 * Holds the views of one collected-list row, which contains both a news layout and an ad layout.
 * bind shows one layout and hides the other according to the adapter's view type for the position,
 * then fills in the visible one.
 */
package cn.brironor.strategy.navigation.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.utils.EventLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

class CollectViewHolder {

	final CollectAdapter adapter;
	// 新闻
	View root;
	private TextView newsTitle;
	private TextView newsTime;
	// 广告
	private View adArea;
	private ImageView adIcon;
	private TextView adAppName;
	private TextView adDesc;
	private Button adButton;

	/**
	 * Updated on every bind so click handlers resolve the item the row shows now, not the one it
	 * was inflated for.
	 */
	int position;

	CollectViewHolder(CollectAdapter adapter, View view) {
		this.adapter = adapter;

		root = view.findViewById(R.id.show_area);
		newsTitle = (TextView) view.findViewById(R.id.tv_news_title);
		newsTime = (TextView) view.findViewById(R.id.tv_time);

		adArea = view.findViewById(R.id.ad_show_area);
		adIcon = (ImageView) view.findViewById(R.id.ad_icon);
		adAppName = (TextView) view.findViewById(R.id.ad_app_name);
		adDesc = (TextView) view.findViewById(R.id.ad_desc);
		adButton = (Button) view.findViewById(R.id.ad_button);
	}

	final void bind(Context context, int position, GameBean data) {
		this.position = position;

		// The view type is recomputed from the adapter instead of being read from the data. Any
		// value other than 0 or 1 leaves the row's previous state in place.
		switch (adapter.getItemViewType(position)) {
		case 0: {
			root.setVisibility(View.VISIBLE);
			adArea.setVisibility(View.GONE);
			newsTitle.setText(data.title);
			newsTime.setText(data.createTime);
		}
			break;
		case 1: {
			// Logs an ad impression on every bind, so scrolling a row back into view logs it
			// again.
			EventLogger.logEvent(context, "最新资讯", "获取",
					data.appName);
			root.setVisibility(View.GONE);
			adArea.setVisibility(View.VISIBLE);
			adAppName.setText(data.appName);
			adDesc.setText(data.appDescription);
			// A fresh listener is set on each bind so the button downloads the item currently
			// shown.
			adButton.setOnClickListener(new AdItemClickListener(this, context, data));
			ImageLoader.getInstance().displayImage(data.appIconUrl, adIcon);
		}
			break;
		}
	}
}
