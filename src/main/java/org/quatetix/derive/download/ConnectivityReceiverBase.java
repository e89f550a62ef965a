/*
 * Lets a download class listen for connectivity broadcasts. register creates a receiver tied to
 * this object and subscribes it to CONNECTIVITY_ACTION; unregister removes it. Subclasses override
 * onNetworkChanged, whose default does nothing. Both methods are synchronized on the instance, and
 * both swallow registration errors.
 */
package org.quatetix.derive.download;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class ConnectivityReceiverBase extends DownloadBase {
	
	Object[] extras;
	private ConnectivityReceiver receiver;
	
	public synchronized void unregister(Context context) {
		try{
			if(receiver != null){
				context.unregisterReceiver(receiver);
				// Cleared only after a successful unregister, so a later register creates a fresh
				// receiver.
				receiver=null;
			}
		}catch(Exception ex){
		}
	}
	
	protected void onNetworkChanged(Context context, NetworkInfo info, Object... args){}
	
	public synchronized void register(Context context){
		// An existing receiver is reused rather than replaced.
		if(receiver ==null){
			receiver = new ConnectivityReceiver(this);
		}
		try{
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);
		}catch(Exception ex){
			
		}
	}
}
