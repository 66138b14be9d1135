/*
 * Follows the launcher screen on first launch through signature, PIN and recovery address setup to
 * settings. On later launches it checks that the screen opened depends on the lock type and the
 * enable switch.
 */
package asb.smart.signature.lock;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InstallActivityTest extends AppTest {

    @Test
    public void firstLaunchSetsUpSignPinAndRecoveryThenOpensSettings() {
        // With empty settings, the first screen started is the signature setup.
        Robolectric.buildActivity(InstallActivity.class).setup();
        ChangeSign sign = next(ChangeSign.class);
        draw(sign, R.id.gestures, CIRCLE);
        tap(sign, R.id.gesture_btn);
        draw(sign, R.id.gestures1, CIRCLE);
        tap(sign, R.id.gesture_btn);
        assertTrue(sign.isFinishing());

        RegitrationActivity registration = next(RegitrationActivity.class);
        // Each PIN entry is submitted with btn_forget; the second entry confirms the first.
        tap(registration, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1, R.id.btn_forget);
        tap(registration, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1, R.id.btn_forget);
        SetRecoveryPin recovery = next(SetRecoveryPin.class);
        ((EditText) recovery.findViewById(R.id.recoverEditText)).setText("owner@example.com");
        tap(recovery, R.id.recoveryOk);
        next(HomeActivity.class);

        assertEquals("4321", prefs.getString("default", ""));
        assertEquals("owner@example.com", prefs.getString(KeyConstants.KEY_RECOVERY_ADDRESS, ""));
        // Setup leaves the signature lock selected.
        assertEquals(1, prefs.getInt(KeyConstants.KEY_LOCK_TYPE, 0));
        assertTrue(prefs.getBoolean(KeyConstants.KEY_UNLOCK_SIGN, false));
    }

    @Test
    public void laterLaunchesOpenTheUnlockScreenOfTheLockTypeOrSettingsWhenOff() {
        // A saved recovery address is what these launches take as finished setup.
        prefs.saveString(KeyConstants.KEY_RECOVERY_ADDRESS, "owner@example.com");
        prefs.saveInt(KeyConstants.KEY_LOCK_TYPE, 1);
        Robolectric.buildActivity(InstallActivity.class).setup();
        next(LoginScreenSign.class);

        prefs.saveInt(KeyConstants.KEY_LOCK_TYPE, 0);
        Robolectric.buildActivity(InstallActivity.class).setup();
        next(LoginScreen.class);

        // With the lock switched off, settings open instead of an unlock screen.
        prefs.saveBoolean(KeyConstants.KEY_LOCK_ENABLE, false);
        Robolectric.buildActivity(InstallActivity.class).setup();
        next(HomeActivity.class);
    }
}
