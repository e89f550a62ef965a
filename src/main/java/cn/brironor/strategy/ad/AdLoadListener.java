/*
 * Adapts the ad SDK's load callbacks to an AdCallback, always passing the caller's list as the
 * data. When ads arrive, each is copied through the loader and inserted into the caller's list at
 * its configured position. The list is changed in place, and onAdsLoaded then hands that same list
 * back.
 */
package cn.brironor.strategy.ad;

import android.content.Context;

import com.selmetia.sdk.custom.CustomAdListener;
import com.selmetia.sdk.custom.SelmetiaCustomDetail;

import java.util.List;

class AdLoadListener extends CustomAdListener<List<SelmetiaCustomDetail>> {

	final AdCallback callback;
	final Context context;
	final List<Integer> positions;
	final List<SelmetiaCustomDetail> details;
	final AdLoader loader;

	AdLoadListener(AdLoader loader, List<Integer> positions,
			List details, AdCallback callback,
			Context context) {
		this.loader = loader;
		this.positions = positions;
		this.details = details;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onLoadStart() {
		callback.onAdsPreload(context, details);
	}

	@Override
	public void onLoadFailed(int errorCode, String errorMessage) {
		callback.onAdsFailed(context, errorMessage, details);
	}

	@Override
	public void onLoaded(List<SelmetiaCustomDetail> data) {
		if (data == null || data.size() <= 0)
			return;

		// Pairs ads with positions only up to the shorter list; for example, 3 positions and 2 ads
		// insert just 2.
		int size = positions.size() > data.size() ? data.size()
				: positions.size();

		SelmetiaCustomDetail d;
		for (int i = 0; i < size; i++) {
			d = loader.copyDetail(data.get(i));

			// Positions are applied in order against the growing list, so with positions [2,5] the
			// second index counts the ad already put at 2. A position past the current end is
			// skipped rather than throwing.
			if (details.size() >= positions.get(i).intValue()) {
				details.add(positions.get(i).intValue(), d);
			}
		}

		callback.onAdsLoaded(context, details);
	}
}
