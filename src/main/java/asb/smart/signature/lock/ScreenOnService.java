/*
 * Keeps two screen receivers registered for the life of the service: a ScreenOnReceiver for
 * screen-off, and an inline receiver that opens an unlock screen on screen-on when the settings
 * say a lock is pending. Both are registered in onCreate and removed in onDestroy, so each exists
 * once per service instance.
 */
package asb.smart.signature.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock is on: screen on/off are only sent to receivers registered at run time, so it
 * keeps ScreenOnReceiver registered for screen-off and shows the unlock screen when the screen comes on.
 */
public class ScreenOnService extends Service {
    private ScreenOnReceiver screenOffReceiver;
    private BroadcastReceiver screenOnReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        screenOffReceiver = new ScreenOnReceiver();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        screenOnReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SmartLockPreference pref = new SmartLockPreference(context);
                // Settings are read again on every screen-on, so a change takes effect without
                // restarting the service. An unsaved enable switch counts as on, but an unsaved
                // lock flag counts as true, so nothing opens until the flag is saved as false.
                if (pref.getBoolean(KeyConstants.KEY_LOCK_ENABLE, true)
                        && !pref.getBoolean(KeyConstants.KEY_LOCK_FLAG, true)) {
                    // Lock type 1, also the default, opens the signature screen; any other value,
                    // such as 0, opens the PIN screen.
                    Intent lock = new Intent(context, pref.getInt(KeyConstants.KEY_LOCK_TYPE, 1) == 1
                            ? LoginScreenSign.class : LoginScreen.class);
                    lock.putExtra(KeyConstants.KEY_VALUE, 4);
                    // Required because the receiver's context is not an activity; without this
                    // flag startActivity throws.
                    lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lock);
                }
            }
        };
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored, so the null intent a sticky restart may pass does no harm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(screenOnReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
