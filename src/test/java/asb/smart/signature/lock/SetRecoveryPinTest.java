/*
 * Drives the recovery-address screen under Robolectric: each pass enters it through LoginScreen
 * started with KEY_VALUE 3 and a typed PIN, then types an address and presses OK. The single test
 * checks the prefilled account address, the two rejection messages, the stored preference, and the
 * different message when an address is already saved.
 */
package asb.smart.signature.lock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetRecoveryPinTest extends AppTest {

    /** Settings, change recovery address: through the PIN unlock screen with key1 3. */
    private SetRecoveryPin openFromSettings() {
        // The taps match the "default" PIN 4321 that the test stores first, so this helper only
        // reaches SetRecoveryPin when that preference is saved before it is called.
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class,
                new Intent(app, LoginScreen.class).putExtra(KeyConstants.KEY_VALUE, 3)).setup().get();
        tap(login, R.id.btn4, R.id.btn3, R.id.btn2, R.id.btn1);
        return next(SetRecoveryPin.class);
    }

    private static void save(SetRecoveryPin screen, String address) {
        ((EditText) screen.findViewById(R.id.recoverEditText)).setText(address);
        tap(screen, R.id.recoveryOk);
    }

    @Test
    public void theAddressIsCheckedAndSavedAndSettingsAreReturnedTo() {
        prefs.saveString("default", "4321");
        // The Google account on the shadowed AccountManager is what the screen is expected to
        // prefill into the address field.
        shadowOf(AccountManager.get(app)).addAccount(new Account("first@example.com", "com.google"));
        SetRecoveryPin screen = openFromSettings();
        EditText address = (EditText) screen.findViewById(R.id.recoverEditText);
        assertEquals("first@example.com", address.getText().toString());
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores variation flags,
        // so an email-address variation still passes as text.
        assertEquals(InputType.TYPE_CLASS_TEXT, address.getInputType() & InputType.TYPE_MASK_CLASS);

        // A lone space must count as empty, which gets the first message rather than the
        // invalid-address one.
        save(screen, " ");
        assertEquals("Please Enter E-Mail Id For Recover Pin", toast());
        // An address whose domain has no dot is rejected with the second message and nothing is
        // stored.
        save(screen, "owner@example");
        assertEquals("Please Enter Valid E-Mail Id For Recover Pin", toast());
        save(screen, "owner@example.com");
        assertEquals("Your  E-Mail Id Registered Successfully For Recover Pin", toast());
        assertEquals("owner@example.com", prefs.getString(KeyConstants.KEY_RECOVERY_ADDRESS, ""));
        // After a successful save the screen finishes without starting another activity, so
        // control returns to whatever opened it.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once an address is stored, the same path reports a change instead of a registration and
        // overwrites the preference; the double space in both expected messages must match
        // exactly.
        save(openFromSettings(), "new@example.com");
        assertEquals("Your  E-Mail Id Change Successfully For Recover Pin", toast());
        assertEquals("new@example.com", prefs.getString(KeyConstants.KEY_RECOVERY_ADDRESS, ""));
    }
}
