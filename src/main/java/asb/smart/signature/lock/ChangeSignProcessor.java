/*
 * Handles the end of each stroke on a ChangeSign overlay. At step 0 it writes the drawn gesture to
 * the temporary file and enables the button. At step 1 it loads that file and matches the new
 * gesture against it. When the top prediction scores above 3, it saves the gesture to the confirm
 * file and enables the button; otherwise it disables the button and plays the mismatch feedback.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.MotionEvent;
import android.widget.Button;

import java.util.ArrayList;

public class ChangeSignProcessor implements GestureOverlayView.OnGestureListener {

	private Gesture gesture;
	private int step;
	private Button btn;
	private Activity activity;

	public ChangeSignProcessor(Activity activity, Button btn, int step) {
		this.btn = btn;
		this.step = step;
		this.activity = activity;

	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		gesture = overlay.getGesture();

		if (gesture != null) {
			if (step == 0) {
				GestureLibrary store = GestureLibraries.fromFile(ChangeSign.mStoreFileTemp);
				// The library is created fresh and never loaded here, so save writes a file
				// holding only this gesture, and the latest drawing replaces earlier ones.
				store.addGesture("asb", gesture);
				store.save();
				btn.setEnabled(true);

			} else if (step == 1) {
				GestureLibrary mLibrary = GestureLibraries.fromFile(ChangeSign.mStoreFileTemp.getAbsolutePath());
				if (mLibrary != null)
					mLibrary.load();

				ArrayList<Prediction> predictions = mLibrary.recognize(gesture);

				// An empty prediction list or a top score of 3 or less counts as a mismatch; for
				// example, a score of 2.5 is rejected and 3.4 is accepted.
				if (predictions.size() > 0 && predictions.get(0).score > 3) {
					GestureLibrary store = GestureLibraries.fromFile(ChangeSign.mStoreFileConf);
					store.addGesture("asb", gesture);
					store.save();
					btn.setEnabled(true);

				} else {
					btn.setEnabled(false);
					Theme.wrongSound(activity, "Mis-Match Sign");
				}
			}

		}
	}

	@Override
	public void onGesture(GestureOverlayView overlay, MotionEvent event) {

	}

	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

	}

	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

	}

}
