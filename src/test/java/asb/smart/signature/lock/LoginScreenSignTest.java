/*
 * Checks that the stored signature unlocks and opens the screen chosen by KEY_VALUE. It also
 * checks that a different drawing is refused and that the PIN-screen button carries the same route
 * over.
 */
package asb.smart.signature.lock;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginScreenSignTest extends AppTest {

    @Before
    public void storeCircle() {
        // Every test starts with CIRCLE stored as the signature.
        storeSignature(CIRCLE, CIRCLE);
    }

    private LoginScreenSign open(int key1) {
        return Robolectric.buildActivity(LoginScreenSign.class,
                new Intent(app, LoginScreenSign.class).putExtra(KeyConstants.KEY_VALUE, key1)).setup().get();
    }

    @Test
    public void theStoredSignatureUnlocksAndRoutesByKey1() {
        // Index is the KEY_VALUE route: 0 settings, 1 change PIN, 2 change signature, 3 recovery
        // address.
        Class<?>[] routes = {HomeActivity.class, ChangePin.class, ChangeSign.class, SetRecoveryPin.class};
        for (int key1 = 0; key1 < routes.length; key1++) {
            LoginScreenSign screen = open(key1);
            draw(screen, R.id.gestures, CIRCLE);
            assertTrue(screen.isFinishing());
            assertEquals(routes[key1].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // A false flag marks a pending lock; route 4 sets it back to true and starts nothing.
        prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG, false);
        LoginScreenSign lock = open(4);
        draw(lock, R.id.gestures, CIRCLE);
        assertTrue(lock.isFinishing());
        assertTrue(prefs.getBoolean(KeyConstants.KEY_LOCK_FLAG, false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anotherDrawingIsRefused() {
        LoginScreenSign screen = open(0);
        draw(screen, R.id.gestures, ZIGZAG);
        assertEquals("Mis-Match Sign", toast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void goToPinScreenOpensThePinUnlockWithTheSameRoute() {
        LoginScreenSign screen = open(3);
        // On this screen gesture_btn switches to the PIN unlock.
        tap(screen, R.id.gesture_btn);
        assertEquals(3, next(LoginScreen.class).getIntent().getIntExtra(KeyConstants.KEY_VALUE, -1));
        assertTrue(screen.isFinishing());
    }
}
