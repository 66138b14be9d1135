/*
 * Drives the change-PIN screen through a too-short entry, a mismatched confirmation and a matching
 * one. It checks each toast and the stored PIN.
 */
package asb.smart.signature.lock;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePinTest extends AppTest {

    @Test
    public void aNewPinOfFourToFifteenDigitsIsSavedOnceVerified() {
        prefs.saveString("default", "4321");
        ChangePin screen = Robolectric.buildActivity(ChangePin.class).setup().get();
        // Here btn_forget submits the entry; three digits are below the four-digit minimum.
        tap(screen, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn_forget);
        assertEquals(" PIN lenght must be between 4 to 15.", toast());

        tap(screen, R.id.btn0, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn_forget);
        // The confirmation 0568 differs from 0567 in its last digit.
        tap(screen, R.id.btn0, R.id.btn5, R.id.btn6, R.id.btn8, R.id.btn_forget);
        assertEquals(" Mis-Match", toast());
        assertFalse(screen.isFinishing());

        // After a mismatch, one more entry equal to the first is enough to finish.
        tap(screen, R.id.btn0, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn_forget);
        assertEquals(" Change Successfully", toast());
        // The PIN is kept as a string, so its leading zero survives.
        assertEquals("0567", prefs.getString("default", ""));
        assertTrue(screen.isFinishing());
    }
}
