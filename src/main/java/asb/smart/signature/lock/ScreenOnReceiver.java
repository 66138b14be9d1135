/*
 * Reacts to screen-off and boot broadcasts. On screen-off the lock flag is set to the current
 * value of CallsReciver.isCall; on boot, ScreenOnService is restarted when locking is enabled and
 * a recovery address has been saved.
 */
package asb.smart.signature.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenOnReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		

		SmartLockPreference pref = new SmartLockPreference(context);
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			// The lock flag simply mirrors isCall at the moment the screen turns off.
			if (CallsReciver.isCall) {
				pref.saveBoolean(KeyConstants.KEY_LOCK_FLAG, true);
			} else {
				pref.saveBoolean(KeyConstants.KEY_LOCK_FLAG,
						false);
			}
		}

		else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			// restart the lock service only when locking is enabled and set up
			if (pref.getBoolean(KeyConstants.KEY_LOCK_ENABLE, true)) {
				// An empty or missing recovery address means the service is not started.
				if (!pref.getString(KeyConstants.KEY_RECOVERY_ADDRESS, "")
						.equalsIgnoreCase("")) {
					Intent i = new Intent(context, ScreenOnService.class);
					context.startService(i);
					
				}
			}

		}
	}

}
