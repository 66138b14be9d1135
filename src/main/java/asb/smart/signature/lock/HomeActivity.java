/*
 * Settings screen of the lock. It starts ScreenOnService on creation and binds two toggles (lock
 * enabled, random keyboard) and a radio group (PIN or signature) to SmartLockPreference keys,
 * refreshing them from preferences in onResume. The change-PIN, change-signature and
 * change-recovery buttons all open the login screen of the current lock type first, passing along
 * which action was chosen. Back presses show a rating dialog until it has been accepted once;
 * after that, exiting takes a second press while the toast is still showing.
 */
package asb.smart.signature.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

public class HomeActivity extends ActionBarActivity implements
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private ToggleButton checkBoxEnabled;
    private ToggleButton random_key;
    private Button changePin;
    private Button keyboard;
    private Button rateUs;
    private RadioGroup rg;
    private SmartLockPreference pref;
    public static boolean serviceFlag = true;
    public static boolean statusFlag = true;
    private LinearLayout mainLayout;
    private Button changeSign, changerecovery;
    /**
     * A single toast instance is reused so its window visibility can show whether an earlier back
     * press is still on screen.
     */
    private Toast toast;
    private String packagename;
    SharedPreferences mypref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set; here the request comes even
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        toast = Toast.makeText(this, "press again for exit", Toast.LENGTH_SHORT);

        mainLayout = (LinearLayout) findViewById(R.id.setting_main);
        changePin = (Button) findViewById(R.id.changepin);
        changeSign = (Button) findViewById(R.id.changesign);
        changerecovery = (Button) findViewById(R.id.changerecovery);
        checkBoxEnabled = (ToggleButton) findViewById(R.id.checkBoxEnabled);
        random_key = (ToggleButton) findViewById(R.id.random_key);

        changePin.setOnClickListener(this);
        changeSign.setOnClickListener(this);
        changerecovery.setOnClickListener(this);

        packagename = getPackageName();

        rg = (RadioGroup) findViewById(R.id.rg);
        pref = new SmartLockPreference(this);
        // Sets the lock flag on every creation; CallsReciver also writes this key during calls.
        pref.saveBoolean(KeyConstants.KEY_LOCK_FLAG, true);
        rg.setOnCheckedChangeListener(this);
        checkBoxEnabled.setOnCheckedChangeListener(this);
        random_key.setOnCheckedChangeListener(this);
        // The service starts whatever the enable setting is. If the saved setting differs from the
        // toggle's current state, setChecked in onResume fires the listener, which starts or stops
        // the service to match.
        Intent serviceIntent = new Intent(HomeActivity.this, ScreenOnService.class);
        startService(serviceIntent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                break;

            default:
                break;
        }
        return true;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.checkBoxEnabled:

                // Reads the toggle's own state rather than isChecked; both hold the same value
                // inside this callback.
                if (checkBoxEnabled.isChecked()) {
                    pref.saveBoolean(KeyConstants.KEY_LOCK_ENABLE, true);

                    startService(new Intent(this, ScreenOnService.class));
                } else {
                    pref.saveBoolean(KeyConstants.KEY_LOCK_ENABLE, false);
                    stopService(new Intent(this, ScreenOnService.class));

                }
                break;
            case R.id.random_key:
                if (isChecked) {
                    pref.saveBoolean(KeyConstants.KEY_RANDOM_KEYBOARD, true);

                } else {
                    pref.saveBoolean(KeyConstants.KEY_RANDOM_KEYBOARD, false);
                }
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rgpin:
                // Type 0 is PIN and 1 is signature, matching the radio child index read back in
                // onResume.
                pref.saveInt(KeyConstants.KEY_LOCK_TYPE, 0);
                break;

            case R.id.rgsign:

                // With no recorded signature, choosing it opens ChangeSign instead of saving type
                // 1, and ChangeSign saves type 1 once the signature is confirmed. Until then the
                // stored type is unchanged, and onResume re-checks the button for that stored
                // type.
                if (!pref.getBoolean(KeyConstants.KEY_UNLOCK_SIGN, false)) {
                    Intent intent = new Intent(HomeActivity.this, ChangeSign.class);
                    startActivity(intent);
                } else {
                    pref.saveInt(KeyConstants.KEY_LOCK_TYPE, 1);
                }
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.changepin:
                select_screen(1);
                break;

            case R.id.changesign:
                select_screen(2);
                break;
            case R.id.changerecovery:
                select_screen(3);
                break;

        }

    }

    /**
     * i names the action (1 PIN, 2 signature, 3 recovery) and travels as KEY_VALUE. Type 0 opens
     * the PIN login; any other type opens the signature login.
     */
    private void select_screen(int i) {
        Intent intent;
        if (pref.getInt(KeyConstants.KEY_LOCK_TYPE, 0) == 0) {
            intent = new Intent(HomeActivity.this, LoginScreen.class);
            intent.putExtra(KeyConstants.KEY_VALUE, i);

        } else {
            intent = new Intent(HomeActivity.this, LoginScreenSign.class);
            intent.putExtra(KeyConstants.KEY_VALUE, i);

        }

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // setChecked fires onCheckedChanged only when the state changes, and the listener then
        // writes back the same value.
        random_key.setChecked(pref.getBoolean(KeyConstants.KEY_RANDOM_KEYBOARD, false));

        // The lock counts as enabled when the setting was never saved.
        if (pref.getBoolean(KeyConstants.KEY_LOCK_ENABLE, true)) {
            checkBoxEnabled.setChecked(true);
        } else {
            checkBoxEnabled.setChecked(false);
        }
        ((RadioButton) rg.getChildAt(pref.getInt(KeyConstants.KEY_LOCK_TYPE, 0))).setChecked(true);
        super.onResume();
        AdsManager.onResumeAd(this, R.id.adView);

    }

    public void mydialog() {

        // A separate "MyPrefs" file holds "hide", set once the user picks Rate Us; after that the
        // dialog is never shown again.
        mypref = getSharedPreferences("MyPrefs", 0);
        if (!mypref.getBoolean("hide", false)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            final SharedPreferences.Editor editor = mypref.edit();
            alertDialog.setTitle("Rate Us");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Rate Us 5 Star To serve you better !!");
            alertDialog.setPositiveButton("Rate Us",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            editor.putBoolean("hide", true);
                            editor.commit();
                            // Opens this package's store listing through the market: scheme.
                            String url1 = "market://details?id=" + packagename;
                            Intent irate = new Intent(Intent.ACTION_VIEW);
                            irate.setData(Uri.parse(url1));
                            startActivity(irate);
                        }
                    });

            alertDialog.setNegativeButton("NO             ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.setNeutralButton("Exit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs first on every back press and also sets mypref, which the next line reads. Until
        // "hide" is true, back only shows the dialog, whose Exit button finishes the activity.
        mydialog();
        if (mypref.getBoolean("hide", false)) {
            // The first press shows the toast; a second press while it is still visible cancels it
            // and performs the normal back.
            if (toast.getView().getWindowVisibility() != View.VISIBLE) {
                toast.show();
            } else {

                toast.cancel();

                super.onBackPressed();

            }
        }
    }

}
