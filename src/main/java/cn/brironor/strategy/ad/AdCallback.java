/*
 * Receives the three ad-loading events, each with the caller's data.
 */
package cn.brironor.strategy.ad;

import android.content.Context;

public interface AdCallback<T> {
	
	void onAdsPreload(Context context, T data);

	void onAdsFailed(Context context, String message, T data);

	void onAdsLoaded(Context context, T data);
}
