/*
 * Response handler that GameLoader.loadNewsDetail attaches to a news-detail request. On success it
 * ignores the returned GameBean; a non-null response message goes to a new DetailAdLoader, which
 * shows a banner in the stored Activity. Errors and failures go straight to the base handler.
 */
package cn.brironor.strategy.gamestrategy.loader;

import android.app.Activity;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import org.quatetix.derive.net.ResponseHandler;
import org.quatetix.library.http.HttpRequest;
import org.quatetix.library.http.ResponseData;

class DetailCallback extends ResponseHandler<GameBean> {

	final GameLoader loader;
	final Activity activity;

	DetailCallback(GameLoader loader, Activity activity) {
		this.loader = loader;
		this.activity = activity;
	}

	@Override
	public void onError(GameBean data, HttpRequest request,
			ResponseData response, int errno, String error) {
		super.onError(data, request, response, errno, error);
	}

	@Override
	public void onSuccess(GameBean data, ResponseData response) {
		// A non-null but empty message still reaches showBanner, unlike ListLoadCallback, which
		// checks with isEmpty.
		if (response.getMessage() != null) {
			new DetailAdLoader(this).showBanner(activity, response.getMessage());
		}
	}

	@Override
	public void onFailure(GameBean data, ResponseData response, int errno, String error) {
		super.onFailure(data, response, errno, error);

	}
}
