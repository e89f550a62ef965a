/*
 * Checks the active network on each broadcast it receives and, once one is connected, passes that
 * network and the owner's extras to the owner's onNetworkChanged.
 */
package org.quatetix.derive.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by ConnectivityReceiverBase; tells it when a network is connected again.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final ConnectivityReceiverBase downloader;

	ConnectivityReceiver(ConnectivityReceiverBase downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no network, and a network that is still
		// connecting is skipped, so the owner hears only of a usable connection.
		if (info != null && info.isConnected()) {
			downloader.onNetworkChanged(context, info, downloader.extras);
		}
	}
}
