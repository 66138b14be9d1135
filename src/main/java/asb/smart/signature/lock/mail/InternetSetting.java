/*
 * Reports whether the device has a connected active network.
 */
package asb.smart.signature.lock.mail;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetSetting {

	// true when the device has an active network that is connected
	public boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// There is no active network when the manager returns null, so that case counts as
		// offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
