/*
 * Lets the user pick a new numeric PIN on an on-screen keypad and type it twice. Digit buttons
 * append to the private pin string, which is mirrored into the text field. The forget button acts
 * as the submit key: first it accepts a 4 to 15 character entry as the candidate, then it compares
 * the second entry with it and stores it under the "default" preference key on a match. The clear
 * button and every submit outcome reset the typed digits. onCreate requests an interstitial and
 * onResume requests the banner.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ChangePin extends Activity implements OnClickListener {

    private EditText editpassword;
    private TextView title;
    /**
     * The loop in onCreate pairs each id with the Button at the same index of btn, so both arrays
     * share one length and order.
     */
    private int[] ids = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3,
            R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9,
            R.id.btn_clear, R.id.btn_forget};
    private Button[] btn = new Button[ids.length];
    /**
     * False while the first entry is typed and true once a valid candidate is held. It is never
     * set back to false, so after a mismatch the user stays on the verification step and retries
     * against the same candidate.
     */
    private boolean flag = false;
    private String pin = "";
    private int key;
    private String password = "";
    private String repassword = "";
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private SmartLockPreference prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_registration);
        prefs = new SmartLockPreference(ChangePin.this);
        AdsManager.onCreateAd(this);
        title = (TextView) findViewById(R.id.title);
        editpassword = (EditText) findViewById(R.id.first_ed);
        editpassword.setEnabled(true);

        try {
            // With no extras, getExtras() returns null; the exception is swallowed and key stays
            // 0.
            key = getIntent().getExtras().getInt("key");
        } catch (Exception e) {
        }

        for (int i = 0; i < ids.length; i++) {
            btn[i] = (Button) findViewById(ids[i]);
            btn[i].setOnClickListener(this);
            btn[i].setTextColor(Color.WHITE);
            btn[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    R.dimen.font_size));
        }
        title.setText("New  PIN");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_size));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                setpin(1);
                break;
            case R.id.btn2:
                setpin(2);
                break;
            case R.id.btn3:
                setpin(3);
                break;
            case R.id.btn4:
                setpin(4);
                break;
            case R.id.btn5:
                setpin(5);
                break;
            case R.id.btn6:
                setpin(6);
                break;
            case R.id.btn7:
                setpin(7);
                break;
            case R.id.btn8:
                setpin(8);
                break;
            case R.id.btn9:
                setpin(9);
                break;
            case R.id.btn_forget:
                // Example: typing 1, 2, 3 and submitting gives length 3, so the length toast shows
                // and the entry clears; typing 1, 2, 3, 4 stores "1234" as the candidate and
                // switches the title to Verify PIN.
                if (!flag) {
                    if (editpassword.getText().length() >= 4
                            && editpassword.getText().length() <= 15) {
                        password = editpassword.getText().toString();
                        title.setText("Verify PIN");
                        flag = true;
                        reset();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                " PIN lenght must be between 4 to 15.",
                                Toast.LENGTH_SHORT).show();
                        reset();
                    }

                } else {
                    // On a match the PIN is written under the literal key "default", replacing any
                    // previous value, and the screen closes.
                    if (password.equalsIgnoreCase(editpassword.getText()
                            .toString())) {
                    	prefs.saveString("default", password);
                        // finish() only schedules the close, so reset and the toast still run
                        // afterwards.
                        finish();
                        reset();
                        Toast.makeText(getApplicationContext(),
                                " Change Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), " Mis-Match",
                                Toast.LENGTH_SHORT).show();
                        reset();
                    }
                }

                break;
            case R.id.btn0:
                setpin(0);
                break;
            case R.id.btn_clear:
                reset();
                break;
        }

    }

    /**
     * Builds the entry from the pin string rather than from the field, then moves the cursor to
     * the end; for example, pin "12" plus 3 gives "123".
     */
    private void setpin(int i) {

        pin = pin + i;
        editpassword.setText(pin);
        editpassword.setSelection(editpassword.getText().toString().length());
    }

    /**
     * Clears both the stored digits and the shown text, so the next entry starts empty.
     */
    private void reset() {
        pin = "";
        editpassword.setText("");
    }

    @Override
    protected void onResume() {

        super.onResume();
        AdsManager.onResumeAd(this, R.id.adView);
    }
}
