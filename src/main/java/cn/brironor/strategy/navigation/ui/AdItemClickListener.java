/*
 * Handles a tap on a collected ad row's download button: it logs the tap with the app name, then
 * starts the SDK download for that item.
 */
package cn.brironor.strategy.navigation.ui;

import android.content.Context;
import android.view.View;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.utils.EventLogger;

import com.selmetia.sdk.custom.DownloadHelper;

class AdItemClickListener implements View.OnClickListener {

	final Context context;
	final GameBean bean;
	final CollectViewHolder holder;

	AdItemClickListener(CollectViewHolder holder, Context context, GameBean bean) {
		this.holder = holder;
		this.context = context;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// 点击广告下载事件
		EventLogger.logEvent(context, "新闻列表", "获取",
				bean.appName);
		// The bean itself is passed to the SDK download, which is possible because GameBean is
		// used as an ad detail.
		DownloadHelper.download(v.getContext(), bean);
	}
}
