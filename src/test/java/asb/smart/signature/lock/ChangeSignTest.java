/*
 * Checks that a mismatched redraw blocks Confirm and that a matching redraw replaces the stored
 * signature. The unlock screen must then accept only the new shape.
 */
package asb.smart.signature.lock;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeSignTest extends AppTest {

    @Test
    public void aRedrawThatDoesNotMatchIsRefusedAndTheConfirmedSignatureReplacesTheOldOne() {
        // Storing ZIGZAG first lets the end of the test show that it was replaced.
        storeSignature(ZIGZAG, ZIGZAG);
        ChangeSign sign = storeSignature(CIRCLE, ZIGZAG);
        assertEquals("Mis-Match Sign", toast());
        // Confirm stays disabled after the mismatch, so tap() would do nothing until a redraw.
        assertFalse(sign.findViewById(R.id.gesture_btn).isEnabled());
        assertFalse(sign.isFinishing());

        draw(sign, R.id.gestures1, CIRCLE);
        tap(sign, R.id.gesture_btn);
        assertTrue(sign.isFinishing());
        assertTrue(prefs.getBoolean(KeyConstants.KEY_UNLOCK_SIGN, false));
        assertTrue(new File(app.getFilesDir(), "smartGesturesConf").exists());
        // Opened with KEY_VALUE 2, the screen just closes without starting another.
        assertNull(shadowOf(app).getNextStartedActivity());

        LoginScreenSign login = Robolectric.buildActivity(LoginScreenSign.class,
                new Intent(app, LoginScreenSign.class).putExtra(KeyConstants.KEY_VALUE, 0)).setup().get();
        // The old signature no longer unlocks.
        draw(login, R.id.gestures, ZIGZAG);
        assertFalse(login.isFinishing());
        draw(login, R.id.gestures, CIRCLE);
        assertTrue(login.isFinishing());
    }
}
