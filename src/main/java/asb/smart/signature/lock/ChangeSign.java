/*
 * Records a new signature gesture in two passes. On the first overlay, ChangeSignProcessor step 0
 * saves the drawing to a temporary gesture file and enables the button, which reads Continue.
 * Pressing it swaps to the second overlay, where step 1 checks the redraw against that file and
 * stores it in the confirm file. Pressing Confirm marks a signature as set, makes it the lock type
 * if none was set before, and closes the screen.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class ChangeSign extends Activity implements OnClickListener {
    private GestureOverlayView gestureView;
    private GestureOverlayView gestureViewCon;
    private Button btn;
    /**
     * Static so ChangeSignProcessor can open these files; each onCreate reassigns them, so
     * processors always use the paths set by the latest instance.
     */
    public static File mStoreFileTemp;
    public static File mStoreFileConf;
    private TextView tv;
    private int value;
    private SmartLockPreference prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gesture_screen);
        mStoreFileTemp = new File(getFilesDir(), "smartGesturesTemp");
		mStoreFileConf = new File(getFilesDir(), "smartGesturesConf");

        tv = (TextView) findViewById(R.id.gesture_text);
        btn = (Button) findViewById(R.id.gesture_btn);
        // The button stays disabled until a processor accepts a gesture, so neither Continue nor
        // Confirm works on an empty drawing.
        btn.setEnabled(false);
        btn.setOnClickListener(this);

        prefs = new SmartLockPreference(ChangeSign.this);
        // Started without extras from the settings screen, so fall back to 0
        value = getIntent().getIntExtra(KeyConstants.KEY_VALUE, 0);
        gestureView = (GestureOverlayView) findViewById(R.id.gestures);
        gestureViewCon = (GestureOverlayView) findViewById(R.id.gestures1);
        gestureViewCon.setVisibility(View.GONE);

        gestureView.addOnGestureListener(new ChangeSignProcessor(ChangeSign.this, btn, 0));
        // Both listeners share btn: step 0 writes the temporary file and step 1 compares against
        // it.
        gestureViewCon.addOnGestureListener(new ChangeSignProcessor(ChangeSign.this, btn, 1));

    }

    @Override
    public void onClick(View v) {
        if (btn.getText().toString().equalsIgnoreCase("Continue")) {
            gestureView.setVisibility(View.GONE);
            gestureViewCon.setVisibility(View.VISIBLE);
            btn.setText("Confirm");
            tv.setText("Redraw Signature to confirm");
            btn.setEnabled(false);

        } else {
            // InstallActivity passes 0 explicitly and HomeActivity passes nothing, which also
            // gives 0, so on both paths the registration screen opens before this one finishes.
            if (value == 0) {
                Intent intent = new Intent(ChangeSign.this, RegitrationActivity.class);
                intent.putExtra("state", 0);
                startActivity(intent);
            }
            // Only the first completed signature switches the lock type to 1; later re-recordings
            // keep the chosen type, so a PIN user who redraws the signature stays on type 0.
            if (!prefs.getBoolean(KeyConstants.KEY_UNLOCK_SIGN, false)) {
                prefs.saveInt(KeyConstants.KEY_LOCK_TYPE, 1);
            }
            prefs.saveBoolean(KeyConstants.KEY_UNLOCK_SIGN, true);

            finish();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
