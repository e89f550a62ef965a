/*
 * Builds ad items for the app from a JSON config. showBanner turns on the SDK's smart banner when
 * the config asks for it. loadFeeds parses the feed positions, requests that many ads, and lets
 * AdLoadListener insert copies of them into the caller's item list. copyDetail turns each SDK
 * detail into an instance of the subclass's detail type so it can sit in a List<T>.
 */
package cn.brironor.strategy.ad;

import android.app.Activity;
import android.content.Context;

import com.selmetia.sdk.custom.DownloadHelper;
import com.selmetia.sdk.custom.SelmetiaCustomDetail;
import com.selmetia.sdk.smartbanner.SmartBannerManager;

import java.util.ArrayList;
import java.util.List;

import org.quatetix.library.json.JsonUtil;
import org.quatetix.library.json.TypeUtil;

public abstract class AdLoader<T extends SelmetiaCustomDetail> {

	public Class<T> detailClass;

	public AdLoader() {
		// Resolves the concrete detail class from the runtime subclass through TypeUtil, so
		// copyDetail can create instances of it reflectively.
		detailClass = (Class<T>) TypeUtil.getRawClass(TypeUtil.getGenericType(getClass()));
	}

	/**
	 * Builds a new detailClass instance and assigns every listed field from the source one by one.
	 * Reference fields such as the bitmaps end up shared between source and copy, not duplicated.
	 * detailClass needs an accessible no-argument constructor.
	 */
	final <T extends SelmetiaCustomDetail> T copyDetail(SelmetiaCustomDetail detail) {
		T copy = null;

		try {
			copy = (T) detailClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		copy.taskId = detail.taskId;
		copy.adToken = detail.adToken;
		copy.effectiveAdDuration = detail.effectiveAdDuration;
		copy.adType = detail.adType;
		copy.adBillingMode = detail.adBillingMode;
		copy.actionType = detail.actionType;
		copy.adTitle = detail.adTitle;
		copy.adWords = detail.adWords;
		copy.targetUrl = detail.targetUrl;
		copy.pictureUrl = detail.pictureUrl;
		copy.pictureUrlSquare = detail.pictureUrlSquare;
		// app
		copy.appId = detail.appId;
		copy.appName = detail.appName;
		copy.appPackageName = detail.appPackageName;
		copy.appDescription = detail.appDescription;
		copy.appSize = detail.appSize;
		copy.appVersion = detail.appVersion;
		copy.appDownloadUrl = detail.appDownloadUrl;
		copy.appIconUrl = detail.appIconUrl;
		copy.appDeveloper = detail.appDeveloper;
		// custom
		copy.proportion = detail.proportion;
		copy.pointName = detail.pointName;
		copy.autoInstall = detail.autoInstall;
		copy.adBitmap = detail.adBitmap;
		copy.iconBitmap = detail.iconBitmap;
		// helper
		copy.displayDuration = detail.displayDuration;
		copy.percentage = detail.percentage;
		copy.completedCount = detail.completedCount;
		copy.totalSize = detail.totalSize;
		copy.speed = detail.speed;
		copy.remainTime = detail.remainTime;
		copy.filePath = detail.filePath;
		copy.errorMessage = detail.errorMessage;
		copy.isEditing = detail.isEditing;
		copy.state = detail.state;

		return copy;
	}

	/** 按配置显示横幅广告 */
	public void showBanner(Activity context, String jsonStr) {
		AdConfig config = JsonUtil.fromJson(jsonStr, AdConfig.class);

		// 配置信息1为显示
		if (config.banner == 1 && context != null) {
			// The banner is initialised and shown only when the config's banner value is exactly 1
			// and an activity is given.
			SmartBannerManager.init(context);
			SmartBannerManager.show(context, 2);
		}
	}

	public void loadFeeds(Context context, String jsonStr,
			List<T> items, AdCallback<List<T>> callback) {
		AdConfig config = JsonUtil.fromJson(jsonStr, AdConfig.class);

		// Splits on runs of commas and whitespace, so "3, 8" gives positions 3 and 8. A null feeds
		// value yields no positions.
		String[] feedsStrings = config.feeds == null ? new String[0] : config.feeds.split("[,\\s]+");
		List<Integer> adsPositions = new ArrayList<Integer>();

		for (String feed : feedsStrings) {
			// A leading separator produces an empty first token, which is skipped here. Any
			// non-numeric token makes Integer.valueOf throw.
			if (feed.length() > 0) {
				adsPositions.add(Integer.valueOf(feed));
			}
		}

		int size = adsPositions.size();

		// With no positions, no request is made and the callback is never called.
		if (size > 0) {
			DownloadHelper.requestAds(context, 0,
					size, new AdLoadListener(this, adsPositions,
							items, callback, context));
		}
	}
}
