/*
 * Unlocks by matching a drawn gesture against the gesture library stored in the app's files
 * directory as "smartGesturesConf". onCreate loads the library, closing the screen if load returns
 * false, and registers onGesturePerformed. That method takes the top prediction and, on a score
 * above 2.3, routes by the KEY_VALUE extra the same way LoginScreen does. The button hands over to
 * LoginScreen with the same value, setting the login-button flag and LoginScreen.gotopin to 9 so
 * that screen's back handling can close it.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GestureOverlayView.OnGesturePerformedListener;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class LoginScreenSign extends Activity implements
		OnGesturePerformedListener  ,OnClickListener{
	private GestureOverlayView gesture;
	private GestureLibrary mLibrary;
	private TextView title;
	private int value;
	TextView privacyview;
	private SmartLockPreference prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gesture_screen);
		title = (TextView) findViewById(R.id.gesture_text);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.title_size));
		gesture = (GestureOverlayView) findViewById(R.id.gestures);
		mLibrary = GestureLibraries.fromFile(new File(getFilesDir(), "smartGesturesConf"));
		// Falls back to 0 (home) when the key is absent, though getExtras() itself must not be
		// null.
		value = getIntent().getExtras().getInt(KeyConstants.KEY_VALUE, 0);
		Button btn=(Button)findViewById(R.id.gesture_btn);
		title=(TextView)findViewById(R.id.gesture_text);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_size));
		prefs=new SmartLockPreference(this);
		btn.setText("Go to PIN Screen");
		btn.setOnClickListener(this);

		try {
			// A false result from load() finishes the screen; exceptions thrown while loading are
			// caught and setup continues.
			if (!mLibrary.load()) {
				finish();
			}

		} catch (Exception e) {
		}
		gesture.addOnGesturePerformedListener(this);
		// Cleared on every start and set again only by onClick, when the user switches to PIN
		// entry.
		prefs.saveBoolean(KeyConstants.KEY_LOGIN_BUT_FLAG,false);
		
		privacyview=(TextView)findViewById(R.id.url_pri_policy);
		privacyview.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		// recognize returns predictions ordered best first, so index 0 is the closest stored
		// gesture.
		ArrayList<Prediction> predictions = mLibrary.recognize(gesture);

		// the best prediction must score above the match threshold
		if (predictions.size() > 0 && predictions.get(0).score > 2.3) {
			// Same routing as LoginScreen: 0 home, 1 change PIN, 2 change signature, 3 recovery
			// setup with state 1, 4 back to whatever was locked.
			switch (value) {
			case 0:
				Intent intenthome = new Intent(LoginScreenSign.this,
						HomeActivity.class);
				startActivity(intenthome);
				break;
			case 1:
				Intent pinIntent = new Intent(LoginScreenSign.this,
						ChangePin.class);
				startActivity(pinIntent);
				break;
			case 2:
				Intent signIntent = new Intent(LoginScreenSign.this,
						ChangeSign.class);
				signIntent.putExtra(KeyConstants.KEY_VALUE, 2);
				startActivity(signIntent);
				break;
			case 3:
				Intent intent = new Intent(LoginScreenSign.this,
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

			finish();
		} else {
			// No prediction, or a best score of 2.3 or less, plays mismatch feedback and keeps the
			// screen open for another try.
			Theme.wrongSound(this, "Mis-Match Sign");
		}
	}

	@Override
	public void onClick(View v) {
		prefs.saveBoolean(KeyConstants.KEY_LOGIN_BUT_FLAG,true);
		Intent intent=new Intent(LoginScreenSign.this,LoginScreen.class);
		// Passing value on lets the PIN screen continue to the same destination after a match.
		intent.putExtra(KeyConstants.KEY_VALUE, value);
		// Lets LoginScreen.onBackPressed know it was reached from here and finish even when value
		// is 4.
		LoginScreen.gotopin=9;
		startActivity(intent);
		finish();
		
		
	}

	@Override
	public void onBackPressed() {
		// With value 4, back does nothing, so the user has to unlock to leave.
		if(value!=4)
			finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		AdsManager.onResumeAd(LoginScreenSign.this,R.id.adView);
	}
	

}
