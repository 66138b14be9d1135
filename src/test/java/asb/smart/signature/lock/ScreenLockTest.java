/*
 * Runs the lock end to end. Settings start ScreenOnService, screen-off then screen-on opens the
 * PIN unlock, calls hold the lock back, boot restarts the service when setup is done, and
 * switching off stops it.
 */
package asb.smart.signature.lock;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreenLockTest extends AppTest {
    private HomeActivity home;

    @Before
    public void setUpPinLock() {
        prefs.saveString("default", "4321");
        prefs.saveString(KeyConstants.KEY_RECOVERY_ADDRESS, "owner@example.com");
        // Type 0 selects the PIN unlock; the recovery address marks setup as finished.
        prefs.saveInt(KeyConstants.KEY_LOCK_TYPE, 0);
    }

    /** Opens the settings screen and runs the lock service it starts, as the system would. */
    private ServiceController<ScreenOnService> startFromSettings() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenOnService.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent settings started; create() registers its receivers.
        return Robolectric.buildService(ScreenOnService.class, started).create().startCommand(0, 1);
    }

    private void screenOffAndOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling between broadcasts delivers screen-off before screen-on arrives.
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
    }

    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        idle();
    }

    @Test
    public void screenOnShowsTheUnlockScreenThatBackCannotLeaveAndThePinUnlocks() {
        startFromSettings();
        screenOffAndOn();
        // Peeking leaves the intent queued so next() can still open it.
        Intent lock = shadowOf(app).peekNextStartedActivity();
        assertEquals(4, lock.getIntExtra(KeyConstants.KEY_VALUE, -1));
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        LoginScreen screen = next(LoginScreen.class);

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // The correct PIN unlocks without a submit key and sets the lock flag.
        tap(screen, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1);
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getBoolean(KeyConstants.KEY_LOCK_FLAG, false));
    }

    @Test
    public void noLockWhileACallRingsOrIsOn() {
        startFromSettings();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        screenOffAndOn();
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        screenOffAndOn();
        // Neither a ringing call nor an active call brings up the unlock screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        phone(TelephonyManager.EXTRA_STATE_IDLE);
        screenOffAndOn();
        // Once the phone is idle, the lock returns.
        next(LoginScreen.class);
    }

    @Test
    public void bootRestartsTheLockServiceOnlyWhenTheLockIsSetUp() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(ScreenOnService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // An empty recovery address means setup is not finished, so boot starts nothing.
        prefs.saveString(KeyConstants.KEY_RECOVERY_ADDRESS, "");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchingTheLockOffStopsTheServiceAndTheLocking() {
        ServiceController<ScreenOnService> service = startFromSettings();
        tap(home, R.id.checkBoxEnabled);
        assertFalse(prefs.getBoolean(KeyConstants.KEY_LOCK_ENABLE, true));
        assertNotNull(shadowOf(app).getNextStoppedService());
        // Robolectric does not destroy a stopped service on its own, so destroy() is called to
        // unregister its receivers.
        service.destroy();

        screenOffAndOn();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
