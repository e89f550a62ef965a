/*
 * Response handler that GameLoader.loadHotStrategyDetail attaches to hot-strategy detail requests;
 * it matches DetailCallback but holds no GameLoader. A non-null response message is handed to a
 * new GameDetailAdLoader, which shows a banner in the stored Activity. Errors and failures defer
 * to the base handler.
 */
package cn.brironor.strategy.gamestrategy.loader;

import android.app.Activity;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import org.quatetix.derive.net.ResponseHandler;
import org.quatetix.library.http.HttpRequest;
import org.quatetix.library.http.ResponseData;

final class GameDetailCallback extends ResponseHandler<GameBean> {
	final Activity activity;

	GameDetailCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(GameBean data, HttpRequest request, ResponseData response, int errno, String error) {
		super.onError(data, request, response, errno, error);
	}

	@Override
	public void onSuccess(GameBean data, ResponseData response) {
		if (response.getMessage() != null) {
			new GameDetailAdLoader(this).showBanner(activity, response.getMessage());
		}
	}

	@Override
	public void onFailure(GameBean data, ResponseData response, int errno, String error) {
		super.onFailure(data, response, errno, error);
	}
}
