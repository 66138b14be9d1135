/*
 * Checks how the registration screen handles runtime permissions through the TedPermission
 * library. With all six granted it reports success at once. Otherwise it asks only for the missing
 * ones and gives no success toast when any is denied.
 */
package asb.smart.signature.lock;

import android.Manifest;
import android.content.pm.PackageManager;

import com.gun0912.tedpermission.PermissionRequestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegitrationActivityTest extends AppTest {
    /**
     * Four of the six permissions the screen wants; both tests grant these.
     */
    private static final String[] HELD = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE};

    @Test
    public void permissionsHeldAreHeardAsGrantedAtOnce() {
        shadowOf(app).grantPermissions(HELD);
        // With every permission held, no request screen is opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        Robolectric.buildActivity(RegitrationActivity.class).setup();
        assertEquals("Permission Granted", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreAskedForAndADenialIsNotHeardAsGranted() {
        String[] missing = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
        shadowOf(app).grantPermissions(HELD);
        Robolectric.buildActivity(RegitrationActivity.class).setup();
        PermissionRequestActivity request = next(PermissionRequestActivity.class);
        // Only the two permissions not yet held are requested.
        assertArrayEquals(missing, shadowOf(request).getLastRequestedPermission().requestedPermissions);

        request.onRequestPermissionsResult(1, missing,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(toast());
        assertTrue(request.isFinishing());
    }
}
