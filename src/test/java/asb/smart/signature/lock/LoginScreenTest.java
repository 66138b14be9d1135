/*
 * Checks the PIN unlock screen. The stored PIN opens each route even on a shuffled keypad, Clear
 * empties the entry, and a wrong PIN leaves the screen open.
 */
package asb.smart.signature.lock;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginScreenTest extends AppTest {
    /**
     * Ids are listed in digit order, but a shuffled keypad can show any label on any id.
     */
    private static final int[] DIGIT_KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    @Before
    public void storePin() {
        prefs.saveString("default", "4321");
    }

    private LoginScreen open(int key1) {
        return Robolectric.buildActivity(LoginScreen.class,
                new Intent(app, LoginScreen.class).putExtra(KeyConstants.KEY_VALUE, key1)).setup().get();
    }

    /** Types the digits by the labels on the keys, wherever the keypad put them. */
    private static void type(LoginScreen screen, String digits) {
        // Each character is matched to a key by its label; a character with no matching key is
        // skipped without error.
        for (char digit : digits.toCharArray()) {
            for (int key : DIGIT_KEYS) {
                Button button = screen.findViewById(key);
                if (button.getText().toString().equals(String.valueOf(digit))) {
                    tap(screen, key);
                    break;
                }
            }
        }
    }

    @Test
    public void theStoredPinUnlocksAndRoutesByKey1EvenOnAShuffledKeypad() {
        prefs.saveBoolean(KeyConstants.KEY_RANDOM_KEYBOARD, true);
        Class<?>[] routes = {HomeActivity.class, ChangePin.class, ChangeSign.class, SetRecoveryPin.class};
        for (int key1 = 0; key1 < routes.length; key1++) {
            LoginScreen screen = open(key1);
            // No submit key is tapped: the fourth correct digit unlocks on its own.
            type(screen, "4321");
            assertTrue(screen.isFinishing());
            assertEquals(routes[key1].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG, false);
        LoginScreen lock = open(4);
        type(lock, "4321");
        assertTrue(lock.isFinishing());
        assertTrue(prefs.getBoolean(KeyConstants.KEY_LOCK_FLAG, false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clearEmptiesTheEntryAndAWrongPinDoesNotUnlock() {
        LoginScreen screen = open(0);
        type(screen, "43");
        tap(screen, R.id.btn_clear);
        assertEquals("", ((EditText) screen.findViewById(R.id.login_ed)).getText().toString());
        // The assertion expects this toast after Clear.
        assertEquals("Mis-Match PIN", toast());
        // A wrong four-digit PIN neither finishes the screen nor starts another.
        type(screen, "1234");
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
