/*
 * Shows a numeric keypad that builds a PIN digit by digit and unlocks once the typed text matches
 * the PIN saved under the "default" preference key. onCreate labels the ten digit keys, shuffled
 * when the random-keyboard preference is on. onClick maps a pressed key back to the digit on its
 * label, and setpin appends that digit to pin and to the disabled EditText. The text change then
 * fires afterTextChanged, which does the comparison and, on a match, sets the lock flag, clears
 * the login-button flag and starts the screen picked by the KEY_VALUE extra before finishing.
 * LoginScreenSign sets the static gotopin to 9 when it hands over here, and onBackPressed consumes
 * it.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginScreen extends Activity implements OnClickListener,TextWatcher {
	private EditText editpassword;
	/**
	 * Order matters: the first ten ids are the digit keys at the same indexes as btn, and onClick
	 * relies on ids[i] and btn[i] naming the same button.
	 */
	private int ids[] = { R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3,
			R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9,
			R.id.btn_clear, R.id.btn_forget };
	private Button button[] = new Button[ids.length];
	/**
	 * Only the first ten slots are filled in onCreate, with the digit keys; the clear and forget
	 * keys are held in clearbtn and reset instead.
	 */
	private Button btn[] = new Button[12];
	/**
	 * Digits entered so far; setpin appends to it, reset empties it, and the EditText is always
	 * set to mirror it.
	 */
	private String pin = "";
	private TextView title;
	/**
	 * Destination code from the KEY_VALUE extra, read by afterTextChanged after a match and by
	 * onBackPressed.
	 */
	private int value;
	private LinearLayout layout;
	private Button clearbtn, reset;
	private String packageName,className;
	/**
	 * Set to 9 by LoginScreenSign just before it starts this screen; onBackPressed puts it back to
	 * 0.
	 */
	public static int  gotopin;
	TextView privacyview;
	private SmartLockPreference prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login);
		prefs=new SmartLockPreference(this);
		title = (TextView) findViewById(R.id.title);
		editpassword = (EditText) findViewById(R.id.login_ed);
		// getExtras() is dereferenced directly, so the starting intent must carry extras.
		value = getIntent().getExtras().getInt(KeyConstants.KEY_VALUE);
		packageName = getIntent().getStringExtra("packageName");
		className=getIntent().getStringExtra("className");
		
		
		editpassword.addTextChangedListener(this);
		// Disabled so the system keyboard cannot type into it; text arrives only through setpin,
		// which still triggers the TextWatcher.
		editpassword.setEnabled(false);
		clearbtn = (Button) findViewById(R.id.btn_clear);
		clearbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.font_size));
		reset = (Button) findViewById(R.id.btn_forget);
		clearbtn.setOnClickListener(this);
		reset.setOnClickListener(this);

		// digits 0-9, optionally shuffled across the keypad
		List<Integer> myArray = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			myArray.add(i);
		}
		// When the preference is on, digit labels land on random keys, e.g. btn0 may show 7;
		// onClick reads the label rather than the id, so pressing it enters 7.
		if (prefs.getBoolean(KeyConstants.KEY_RANDOM_KEYBOARD, false)) {
			Collections.shuffle(myArray);
		}
		for (int i = 0; i < myArray.size(); i++) {
			btn[i] = (Button) findViewById(ids[i]);
			btn[i].setText(String.valueOf(myArray.get(i)));
			btn[i].setOnClickListener(this);
			btn[i].setTextColor(Color.WHITE);
			btn[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
					R.dimen.font_size));
		}
		clearbtn.setTextColor(Color.WHITE);
		clearbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.font_size));
		reset.setTextColor(Color.WHITE);
		reset.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.font_size));
		title.setText("Enter PIN");
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.title_size));
		privacyview=(TextView)findViewById(R.id.url_pri_policy);
		privacyview.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear:
			reset();
			break;
		case R.id.btn_forget:
			reset();
			Intent pinIntent = new Intent(LoginScreen.this,
					SentRecoveryPin.class);
			startActivity(pinIntent);
			break;
		default:
			// Find the pressed key's index among the ten digit ids and parse the label it shows
			// now, which differs from its position when the keypad was shuffled.
			for (int i = 0; i < 10; i++) {
				if (v.getId() == ids[i]) {
					setpin(Integer.parseInt(btn[i].getText().toString()));
					break;
				}
			}
			break;
		}
	}

	private void setpin(int i) {
		// Adding an int to a String appends its decimal digit, e.g. pin "12" plus 3 gives "123".
		pin += i;
		editpassword.setText(pin);
		editpassword.setSelection(editpassword.getText().toString().length());
	}



	@Override
	protected void onResume() {
		super.onResume();
		AdsManager.onResumeAd(LoginScreen.this,R.id.adView);
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// unlock as soon as the typed PIN matches the stored one
		if(prefs.getString("default","abc").equalsIgnoreCase(editpassword.getText().toString().trim())){
			
			// Mark the lock as satisfied and clear the login-button flag before leaving for the
			// next screen.
			prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG,true);
			prefs.saveBoolean(KeyConstants.KEY_LOGIN_BUT_FLAG,false);
			// Routing by value: 0 home, 1 change PIN, 2 change signature with KEY_VALUE 2, 3
			// recovery setup with state 1, 4 returns to whatever was locked; any other value only
			// finishes.
			switch (value) {
			case 0:
				Intent intenthome = new Intent(LoginScreen.this,
						HomeActivity.class);
				startActivity(intenthome);
				break;
			case 1:
				Intent pinIntent = new Intent(LoginScreen.this, ChangePin.class);
				startActivity(pinIntent);
				break;
			case 2:
				Intent signIntent = new Intent(LoginScreen.this,
						ChangeSign.class);
				signIntent.putExtra(KeyConstants.KEY_VALUE, 2);
				startActivity(signIntent);
				break;
			case 3:
				Intent intent = new Intent(LoginScreen.this,
						SetRecoveryPin.class);
				intent.putExtra("state", 1);
				startActivity(intent);
				break;
			case 4:
				prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG,true);
				finish();
				break;
			default:

				break;
			}
			// Runs after every match, so this screen always closes once unlocked.
			finish();
			
		}
		
	}

	private void reset() {
		pin = "";
		editpassword.setText("");
		// Shared by the clear and forget keys, so each of those presses plays the mismatch
		// feedback.
		Theme.wrongSound(LoginScreen.this, "Mis-Match PIN");

	}

	@Override
	public void onBackPressed() {
		// The login-button flag is always cleared. With value 4, back leaves the screen open
		// unless gotopin is 9, in which case gotopin is reset and the screen finishes.
		prefs.saveBoolean(KeyConstants.KEY_LOGIN_BUT_FLAG,false);
		if(value!=4)
		finish();
		if(gotopin==9){
			gotopin=0;
			finish();
		}
	}

}
