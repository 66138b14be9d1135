/*
 * Screen reached from LoginScreen's forget key that mails the stored PIN to the saved recovery
 * address. onCreate shows that address from preferences. The send button checks connectivity,
 * builds a Mail from the address and PIN, and runs it through SendMailAsync. Leaving by back or by
 * the action-bar home item clears the lock flag.
 */
package asb.smart.signature.lock;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import asb.smart.signature.lock.mail.InternetSetting;
import asb.smart.signature.lock.mail.Mail;
import asb.smart.signature.lock.mail.SendMailAsync;

public class SentRecoveryPin extends ActionBarActivity implements
		OnClickListener {

	private TextView address;
	private Button send;
	private SmartLockPreference prefs;
	private ActionBar actionbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.send_recovery_pin);
		prefs = new SmartLockPreference(this);
		actionbar=getSupportActionBar();
		actionbar.setHomeButtonEnabled(true);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setIcon(R.mipmap.ic_launcher);
		actionbar.setTitle(Html.fromHtml("<font color='#ffffff'>Forget Pin </font>"));

		address = (TextView) findViewById(R.id.address);
		// Shows an empty string when no address was saved, and send then passes that empty address
		// on to Mail.
		address.setText(prefs.getString(KeyConstants.KEY_RECOVERY_ADDRESS, ""));

		send = (Button) findViewById(R.id.btnsendcode);
		send.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without inflating anything, so the only action-bar control is the home
		// button.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow goes through onBackPressed, so it clears the lock flag as well.
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return true;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsendcode:
			// mail the unlock code to the stored recovery address
			String code = prefs.getString("default", "");
			InternetSetting internetSetting = new InternetSetting();
			boolean flag = internetSetting.isConnected(SentRecoveryPin.this);
			if (flag) {
				Mail m = new Mail(SentRecoveryPin.this, address.getText()
						.toString().trim(), code);
				SendMailAsync sendMailAsync = new SendMailAsync(
						SentRecoveryPin.this, m);
				sendMailAsync.execute();
			} else {
				Toast.makeText(this, "Please Check Internate Setting",
						Toast.LENGTH_SHORT).show();
			}
			// Runs after the connectivity branch, so the code is saved whether or not a mail was
			// sent.
			prefs.saveString(KeyConstants.KEY_RESET_CODE, code);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		AdsManager.onResumeAd(SentRecoveryPin.this, R.id.adView);
	}

	@Override
	public void onBackPressed() {
		// Set to false before the default back behaviour finishes the screen.
		prefs.saveBoolean(KeyConstants.KEY_LOCK_FLAG, false);
		super.onBackPressed();
	}

}
