/*
 * Base for the app's Robolectric tests. It gives each test the application and its settings, and
 * it lets media play. It also provides user-like helpers: tapping, drawing a stroke, opening the
 * screen the app started next, and storing a signature. Each helper runs the main looper
 * afterwards, so toasts, saved settings and started screens can be checked as soon as it returns.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric and moves through it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final float[] CIRCLE = new float[64];
    /**
     * Seven points whose x swings between 20 and 200 while y falls down the screen, a shape
     * plainly unlike CIRCLE.
     */
    static final float[] ZIGZAG = {20, 20, 200, 40, 20, 80, 200, 120, 20, 160, 200, 200, 20, 240};

    static {
        for (int i = 0; i < CIRCLE.length; i += 2) {
            // Angle runs from 0 at i = 0 to π at i = 62, so the 32 points trace half a circle of
            // radius 100 around (150, 150). The arc goes from (250, 150) to (50, 150).
            double angle = Math.PI * i / (CIRCLE.length - 2);
            CIRCLE[i] = (float) (150 + 100 * Math.cos(angle));
            CIRCLE[i + 1] = (float) (150 + 100 * Math.sin(angle));
        }
    }

    protected Application app;
    protected SmartLockPreference prefs;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new SmartLockPreference(app);
        // the host plays no media it has not been told of
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound_wrong), new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    /** Opens the screen that the app started last, as the system would, after checking which one it is. */
    protected <T extends Activity> T next(Class<T> screen) {
        // Taking the intent removes it from the queue, so each call checks the next started screen
        // in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the same intent, so extras such as KEY_VALUE reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Stores a signature through the change-signature screen: draw, Continue, redraw, Confirm. */
    protected ChangeSign storeSignature(float[] drawn, float[] redrawn) {
        // Opened with KEY_VALUE 2. The same button is tapped twice: first to continue to the
        // second overlay, then to confirm.
        ChangeSign sign = Robolectric.buildActivity(ChangeSign.class,
                new Intent(app, ChangeSign.class).putExtra(KeyConstants.KEY_VALUE, 2)).setup().get();
        draw(sign, R.id.gestures, drawn);
        tap(sign, R.id.gesture_btn);
        draw(sign, R.id.gestures1, redrawn);
        tap(sign, R.id.gesture_btn);
        return sign;
    }

    /** Taps the views in turn; like a finger, a tap on a disabled view does nothing. */
    protected static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            View view = screen.findViewById(id);
            // Tests depend on the skip: a disabled Confirm button leaves the screen unchanged.
            if (view.isEnabled()) {
                view.performClick();
            }
        }
        idle();
    }

    /** One stroke through the points (x, y pairs), then the time the overlay takes to hand the gesture on. */
    protected static void draw(Activity screen, int overlayId, float[] points) {
        GestureOverlayView overlay = screen.findViewById(overlayId);
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 10 ms per array index, 20 ms per point; ZIGZAG's seven points span
            // 0 to 120 ms. A single pair sends only ACTION_DOWN, so that stroke is never finished.
            MotionEvent event = MotionEvent.obtain(start, start + i * 10L, action, points[i], points[i + 1], 0);
            overlay.dispatchTouchEvent(event);
            event.recycle();
        }
        // The paused clock moves a full second, so a delayed hand-off shorter than that has run by
        // the time draw returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void idle() {
        // Runs only the tasks that are due now; the clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        // Null when no toast has been shown in the current test.
        return ShadowToast.getTextOfLatestToast();
    }
}
