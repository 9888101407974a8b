/*
 * Constructing it does the whole job. It asks ConnectivityManager for the active network and shows
 * a short toast when there is none or it is not connected; nothing is returned.
 */
package tsou.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import tsou.lib.R;

/** Tells the user when there is no network. */
public class NetworkCheck {
	public NetworkCheck(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			Toast.makeText(context, R.string.network_none, Toast.LENGTH_SHORT).show();
		}
	}
}
