/*
 * Lets the user enter or change the email address used for PIN recovery, and saves it in
 * SmartLockPreference under KEY_RECOVERY_ADDRESS. onCreate fills the field with the saved address,
 * or with the first Google account name when none is saved. It also reads a "state" extra from the
 * launching intent. onClick saves the text only if it is non-empty and passes
 * Validation.isEmailValid. After saving it finishes, and when state is 0 it first starts
 * HomeActivity.
 */
package asb.smart.signature.lock;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import asb.smart.signature.lock.mail.Validation;

public class SetRecoveryPin extends ActionBarActivity implements OnClickListener {
	private Button recoverOk;
	private EditText recoverEditText;
	private ActionBar actionbar;
	private SmartLockPreference prefs;
	/**
	 * Read from the "state" intent extra: 0 means go on to HomeActivity after saving, and any
	 * other value just returns to the caller.
	 */
	private int state;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entry_pin_recover_layout);
		actionbar = getSupportActionBar();
		actionbar.setHomeButtonEnabled(true);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setIcon(R.mipmap.ic_launcher);
		actionbar.setTitle(Html
				.fromHtml("<font color='#ffffff'>Set Recovery </font>"));
		prefs = new SmartLockPreference(this);
		// getExtras() must be non-null, so the launching intent needs at least one extra; a
		// missing "state" key falls back to 0.
		state = getIntent().getExtras().getInt("state", 0);
		recoverOk = (Button) findViewById(R.id.recoveryOk);
		recoverEditText = (EditText) findViewById(R.id.recoverEditText);
		recoverOk.setOnClickListener(this);
		recoverEditText.setHint("Enter the E-mail id ");
		recoverEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Caps input at 100 characters; setFilters replaces any filters the layout declared, so
		// this becomes the only one.
		int maxLength = 100;
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		recoverEditText.setFilters(fArray);
		// A saved address wins over the account default, but getEmail still runs on every call
		// because it is evaluated as the argument.
		recoverEditText.setText(prefs.getString(KeyConstants.KEY_RECOVERY_ADDRESS,
				getEmail()));
	}

	// Returns the name of the first Google account on the device, or an empty string
	private String getEmail() {
		Account account;
		String email;
		AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager
				.getAccountsByType("com.google");
		// With no Google accounts the field starts empty, and onClick rejects it until the user
		// types an address.
		if (accounts.length > 0) {
			account = accounts[0];
			email = account.name;
		} else {
			email = "";
		}
		return email;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the action bar shows only the Up button.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		final String securityString = recoverEditText.getText().toString()
				.trim();
		if (securityString.trim().equals("")) {
			Toast.makeText(this, "Please Enter E-Mail Id For Recover Pin",
					Toast.LENGTH_SHORT).show();
		} else if (!new Validation().isEmailValid(securityString)) {
			Toast.makeText(this,
					"Please Enter Valid E-Mail Id For Recover Pin",
					Toast.LENGTH_SHORT).show();
		} else {
			// An empty stored address marks a first registration, which changes only the toast
			// text; both branches then overwrite the stored value.
			if (prefs.getString(KeyConstants.KEY_RECOVERY_ADDRESS, "")
					.equalsIgnoreCase("")) {
				Toast.makeText(this,
						"Your  E-Mail Id Registered Successfully For Recover Pin",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this,
						"Your  E-Mail Id Change Successfully For Recover Pin",
						Toast.LENGTH_SHORT).show();
			}
			prefs.saveString(KeyConstants.KEY_RECOVERY_ADDRESS, securityString);
			// Save and finish happen in both cases; only state 0 also opens HomeActivity first.
			if (state == 0) {
				startActivity(new Intent(this, HomeActivity.class));
			}
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsManager.onResumeAd(this, R.id.adView);

	}
}
