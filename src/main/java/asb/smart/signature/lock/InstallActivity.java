/*
 * Routes the launcher to the first screen and then finishes itself. When the lock is enabled (the
 * default), it opens ChangeSign if no recovery address is saved, and otherwise the signature or
 * PIN login chosen by the lock type, each with KEY_VALUE 0. When the lock is disabled, it goes
 * straight to HomeActivity.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class InstallActivity extends Activity {
    public static boolean serviceFlag = true;
    public static boolean statusFlag = true;
    private Intent intent;
    private SmartLockPreference pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new SmartLockPreference(this);
        if (pref.getBoolean(KeyConstants.KEY_LOCK_ENABLE, true)) {

            // A missing or empty recovery address is treated as first setup, so a fresh install
            // with no preferences lands on ChangeSign.
            if (pref.getString(KeyConstants.KEY_RECOVERY_ADDRESS, "").equalsIgnoreCase("")) {
                intent = new Intent(InstallActivity.this,
                        ChangeSign.class);
                intent.putExtra(KeyConstants.KEY_VALUE, 0);
            } else if (pref.getInt(KeyConstants.KEY_LOCK_TYPE, 1) == 1) {
                intent = new Intent(InstallActivity.this,
                        LoginScreenSign.class);
                intent.putExtra(KeyConstants.KEY_VALUE, 0);
            } else {

                intent = new Intent(InstallActivity.this,
                        LoginScreen.class);
                intent.putExtra(KeyConstants.KEY_VALUE, 0);
            }

        } else {
            intent = new Intent(InstallActivity.this, HomeActivity.class);

        }
        startActivity(intent);
        // Finishing means Back from the next screen does not return to this routing step.
        finish();
    }
}
