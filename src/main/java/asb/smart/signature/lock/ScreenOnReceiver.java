package asb.smart.signature.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOnReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		

		SmartLockPreference pref = new SmartLockPreference(context);
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			if (CallsReciver.isCall) {
				new SmartLockPreference(context).saveBoolean("lock_flag", true);
			} else {
				new SmartLockPreference(context).saveBoolean("lock_flag",
						false);
			}
		}

		else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			// restart the lock service only when locking is enabled and set up
			if (pref.getBoolean("lock_enable", true)) {
				if (!pref.getString("recovery_address", "")
						.equalsIgnoreCase("")) {
					Intent i = new Intent(context, ScreenOnService.class);
					context.startService(i);
					
				}
			}

		}
	}

}
