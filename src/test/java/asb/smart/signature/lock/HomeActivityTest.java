/*
 * Exercises the settings screen: the switches and their saved values, the choice of lock type, the
 * change buttons, which go through the unlock screen, and the rating dialog on back.
 */
package asb.smart.signature.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    private HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opening the screen starts services itself; clearing them leaves only what a later tap
        // starts.
        shadowOf(app).clearStartedServices();
        return home;
    }

    @Test
    public void switchesAndLockTypeAreSavedAndTheLockSwitchStartsTheService() {
        // The switch starts off, so one tap turns it on.
        prefs.saveBoolean(KeyConstants.KEY_LOCK_ENABLE, false);
        HomeActivity home = open();
        tap(home, R.id.checkBoxEnabled, R.id.random_key);
        assertTrue(prefs.getBoolean(KeyConstants.KEY_LOCK_ENABLE, false));
        assertEquals(ScreenOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean(KeyConstants.KEY_RANDOM_KEYBOARD, false));

        tap(home, R.id.rgsign);
        // With no signature stored, choosing the signature lock opens ChangeSign and leaves the
        // type at 0.
        assertEquals(ChangeSign.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs.getInt(KeyConstants.KEY_LOCK_TYPE, 0));
        prefs.saveBoolean(KeyConstants.KEY_UNLOCK_SIGN, true);
        // Once a signature exists, PIN then signature saves type 1.
        tap(home, R.id.rgpin, R.id.rgsign);
        assertEquals(1, prefs.getInt(KeyConstants.KEY_LOCK_TYPE, 0));
    }

    @Test
    public void changeButtonsGoThroughTheUnlockScreenOfTheLockType() {
        HomeActivity home = open();
        tap(home, R.id.changepin);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), started.getComponent().getClassName());
        // With no type saved, change-PIN goes through the PIN unlock with route 1.
        assertEquals(1, started.getIntExtra(KeyConstants.KEY_VALUE, -1));

        prefs.saveInt(KeyConstants.KEY_LOCK_TYPE, 1);
        int[] buttons = {R.id.changesign, R.id.changerecovery};
        for (int i = 0; i < buttons.length; i++) {
            tap(home, buttons[i]);
            started = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginScreenSign.class.getName(), started.getComponent().getClassName());
            // With type 1, change-signature and change-recovery go through the signature unlock
            // with routes 2 and 3.
            assertEquals(i + 2, started.getIntExtra(KeyConstants.KEY_VALUE, -1));
        }
    }

    @Test
    public void backAsksForARatingAndExitCloses() {
        HomeActivity home = open();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(dialog).getTitle().toString());
        assertFalse(home.isFinishing());
        // The neutral button is the one that exits and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
