/*
 * Creates a new PIN in two passes over one keypad, with the forget key acting as submit. The first
 * pass keeps a 4 to 15 digit entry in password, and the second compares a fresh entry against it.
 * Only a matching second entry is saved under the "default" preference key that LoginScreen and
 * SentRecoveryPin read, and the "key" extra then picks the next screen. On API 23 and above,
 * onCreate also asks through TedPermission for storage, contacts, phone-call and phone-state
 * permissions, and only shows a toast when they are granted.
 */
package asb.smart.signature.lock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class RegitrationActivity extends Activity implements OnClickListener{
	private EditText editpassword;
	/**
	 * All twelve keypad buttons, in the order of ids.
	 */
	private Button btn[]=new Button[12];
	private String pin  = "";
	/**
	 * False during the first entry and true once a valid PIN is held for verification; nothing in
	 * this screen sets it back to false.
	 */
	private boolean flag=false;
	private String password="";
	private TextView title;
	private LinearLayout layout;
	/**
	 * Taken from the "key" extra; stays 0 when extras are missing because the exception is caught,
	 * which sends a verified PIN on to recovery setup.
	 */
	private int key;
	private SmartLockPreference pref;
	private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
	private SmartLockPreference prefs;
	private int ids[]={
			R.id.btn0, R.id.btn1, R.id.btn2,R.id.btn3,R.id.btn4,
			R.id.btn5, R.id.btn6, R.id.btn7,R.id.btn8,R.id.btn9,
			R.id.btn_clear, R.id.btn_forget 
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_registration);
		prefs=new SmartLockPreference(this);
		AdsManager.onCreateAd(RegitrationActivity.this);
		
		
		title=(TextView)findViewById(R.id.title);
		editpassword=(EditText)findViewById(R.id.first_ed);
		editpassword.setEnabled(true);
		try {
			key=getIntent().getExtras().getInt("key");
		} catch (Exception e) {
		}
		
			
			

		// Unlike LoginScreen, the keys are never shuffled, so onClick maps each id straight to its
		// digit.
		for(int i=0;i<ids.length;i++)
		{
			btn[i]=(Button)findViewById(ids[i]);
			btn[i].setOnClickListener(this);
			btn[i].setTextColor(Color.WHITE);
			btn[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size));
		}
		title.setText("New  PIN");
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_size));
		PermissionListener permissionlistener = new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				Toast.makeText(RegitrationActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPermissionDenied(ArrayList<String> deniedPermissions) {

			}

		} ;
		if(Build.VERSION.SDK_INT>=23) {
			new TedPermission(this)
					.setPermissionListener(permissionlistener)
					.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS,Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE)
					.check();
		}else {
			System.out.println("CODMOB: Device not marshmallow");
		}
	}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn0:
		setpin(0);
	break;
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
	case R.id.btn_clear:
		reset();
	break;
	case R.id.btn_forget:
		System.out.println("pass"+editpassword.getText().toString().trim().length());
		// first pass stores the PIN, second pass verifies it
		if(!flag)
		{
			// Length is checked on the trimmed text: e.g. 3 or 16 digits are rejected and cleared,
			// while 4 to 15 are accepted.
			if(editpassword.getText().toString().trim().length()<4 || (editpassword.getText().toString().trim().length()>15))
			{
				Toast.makeText(getApplicationContext(), " PIN lenght must be between 4 to 15.", Toast.LENGTH_SHORT).show();
				reset();
			}
			else
			{
				// Stored untrimmed; the keypad adds no spaces, so this is the same text whose
				// length was checked.
				password=editpassword.getText().toString();
				title.setText("Verify PIN");
				flag=true;
				// Clears the field so the second entry starts empty while the title asks for
				// verification.
				reset();
			}
			
		}
		else
		{
			
			if(password.equalsIgnoreCase(editpassword.getText().toString()))
			{
				// key 0 continues to recovery setup with state 0 and key 1 goes home; any other
				// value starts nothing but still saves and finishes.
				if(key==0)
				{
				Intent i=new Intent(RegitrationActivity.this, SetRecoveryPin.class);
				i.putExtra("state", 0);
				startActivity(i);
				}
				else if(key==1)
				{
					Intent intent = new Intent(RegitrationActivity.this, HomeActivity.class);
					startActivity(intent);
				}
				// Saved only after a successful match, so a mismatch leaves any earlier PIN in
				// place.
				prefs.saveString("default",password);
				finish();
				Toast.makeText(getApplicationContext(), " verified", Toast.LENGTH_SHORT).show();
				
			}
			else
			{
				Toast.makeText(getApplicationContext(), " Mis-Match", Toast.LENGTH_SHORT).show();
				// flag stays true, so the next submit compares against the same first entry again.
				reset();
			}
		}
	break;
	}
}
	private void setpin(int i) {
		pin+=i;
		editpassword.setText(pin);
		editpassword.setSelection(editpassword.getText().toString().length());
		
	
	}
	private void reset() {
		pin  = "";
		editpassword.setText("");
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		AdsManager.onResumeAd(RegitrationActivity.this,R.id.adView);
	}

	


}
