/*
 * Follows phone call state from broadcast intents. While ringing or off-hook it sets the lock flag
 * preference and the static isCall to true, and when idle it sets both to false, so other
 * components can read whether a call is in progress.
 */
package asb.smart.signature.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class CallsReciver extends BroadcastReceiver {
	public static boolean isCall=false;
	public static boolean serviceFlag=true;
	
	private SmartLockPreference prefs;

	@Override
	public void onReceive(Context context, Intent intent) {

		prefs=new SmartLockPreference(context);

		// getExtras() is assumed non-null; a null state, or any value other than the three call
		// states, changes nothing.
		String state = intent.getExtras().getString("state");
		
		if(state!=null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))
		{
			prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG, true);
			isCall=true;
		}
		else if(state!=null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE))
		{
			prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG, false);
			isCall=false;
		}
		else if(state!=null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK))
		{
			prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG, true);
			isCall=true;
		}
	}

}
