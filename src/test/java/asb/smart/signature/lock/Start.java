/*
 * Runs the app as a scripted user. start() launches InstallActivity, then applies each step from
 * the "steps" property to the top screen or its dialog, and calls follow() after every step.
 * follow() plays the system's part: it stops and starts services and opens the activities the app
 * asked for, repeating until a pass requests nothing new. It then prints the top screen's named
 * views, its dialog and any new toast. The screens deque serves as the back stack with the newest
 * activity at its head, and services keeps live service controllers across steps.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the app from its launcher, InstallActivity, in Robolectric, its host,
 * and prints each screen the app shows. -Dsteps acts on it as a user would, steps split by ';':
 * launch | tap ID | type ID TEXT | draw ID circle|zigzag | back | allow | deny | broadcast ACTION [STATE]
 */
public class Start extends AppTest {
    /**
     * Back stack with the top screen at the head; push adds a screen and peek reads the current
     * one.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Keyed by class name so a repeated start reaches the same running instance and a stop can
     * destroy it.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Toast count already reported, so each step prints only a toast shown since the last print.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // background work ends before the next step
        launch();
        // An empty or unset property yields one empty step, which the "" case skips, so the run
        // prints only the launch.
        for (String step : System.getProperty("steps", "").split(";")) {
            // The limit of 3 keeps spaces in the last argument: "type recoverEditText a b" sets
            // the text "a b". A step missing an argument fails with an array index error.
            String[] word = step.trim().split(" ", 3);
            Activity screen = screens.peek();
            switch (word[0]) {
                case "":
                    continue;
                case "launch":
                    launch();
                    continue;
                case "tap":
                    find(word[1]).performClick();
                    break;
                case "type":
                    ((TextView) find(word[1])).setText(word[2]);
                    break;
                case "draw":
                    // Any shape name other than "circle" draws the zigzag.
                    draw(screen, id(word[1]), word[2].equals("circle") ? CIRCLE : ZIGZAG);
                    break;
                case "back":
                    // Back goes straight to the activity even when a dialog is showing.
                    screen.onBackPressed();
                    break;
                case "allow":
                case "deny":
                    // Answers only the most recent request, and gives every permission in it the
                    // same result.
                    ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, word[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    if (word[0].equals("allow")) {
                        // Granting on the application as well makes later checkSelfPermission
                        // calls see the permission held. A denial leaves it missing, so the next
                        // check asks again.
                        shadowOf(app).grantPermissions(request.requestedPermissions);
                    }
                    screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    break;
                case "broadcast":
                    Intent intent = new Intent(word[1]);
                    if (word.length > 2) {
                        intent.putExtra("state", word[2]);
                    }
                    app.sendBroadcast(intent);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            // The step is echoed only after it ran, so a step that throws is never printed.
            System.out.println("> " + step.trim());
            follow();
        }
    }

    private void launch() throws Exception {
        System.out.println("> launch");
        screens.push(Robolectric.buildActivity(InstallActivity.class).setup().get());
        follow();
    }

    private int id(String name) {
        // An app id is tried first, then a framework id, so names such as button1 on an
        // AlertDialog resolve. An unknown name gives 0.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The view of that name in the dialog on top of the screen, else on the screen; as a finger finds it. */
    private View find(String name) {
        // The dialog wins only when it holds a view with that id; otherwise the lookup falls back
        // to the top screen. Hidden or disabled views are refused, as a finger could not press
        // them.
        int id = id(name);
        Dialog dialog = topDialog();
        View view = dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : screens.peek().findViewById(id);
        if (view == null || !view.isShown() || !view.isEnabled()) {
            throw new IllegalArgumentException("nothing to touch by the name " + name);
        }
        return view;
    }

    private Dialog topDialog() {
        // A dialog's context may be a wrapper around its activity, so the wrappers are peeled off
        // until an Activity or a bare context remains. A dismissed dialog, or one owned by a
        // screen lower in the stack, is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && owner == screens.peek() ? dialog : null;
    }

    /** Does what the system would with what the app asked for, then prints the screen on top. */
    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        // A started service or activity may itself request more, so passes repeat until one starts
        // nothing. Stopping a service alone does not trigger another pass.
        for (boolean more = true; more; ) {
            idle();
            more = false;
            // Stops are handled before starts, so a service stopped and started in one pass gets a
            // fresh controller.
            for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> service = services.remove(stopped.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; more = true) {
                String name = started.getComponent().getClassName();
                // A start for a running service only repeats onStartCommand, always with flags 0
                // and start id 1.
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), started).create());
                }
                services.get(name).startCommand(0, 1);
            }
            List<Intent> opened = new ArrayList<>();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; more = true) {
                if (started.getComponent() != null) { // none: the system's own screens, such as its permission dialog
                    // Intents come back newest first; inserting each at the front restores start
                    // order, so the last-started activity is pushed last and ends on top.
                    opened.add(0, started);
                }
            }
            for (Intent started : opened) {
                screens.push(Robolectric.buildActivity((Class<Activity>) Class.forName(
                        started.getComponent().getClassName()), started).setup().get());
            }
        }
        // This runs after the loop, so a screen that finished itself after opening the next one is
        // dropped from anywhere in the stack.
        screens.removeIf(Activity::isFinishing);
        Activity top = screens.peek();
        // getExtras gives null for an intent without extras, and that prints as "null".
        System.out.println("== " + (top == null ? "no screen: the app is closed" : top.getClass().getSimpleName()
                + " " + top.getIntent().getExtras()) + ", services running: " + services.keySet());
        if (top != null) {
            print(top.getWindow().getDecorView(), "   ");
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("   dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : ""));
            print(dialog.getWindow().getDecorView(), "     ");
        }
        // Several toasts within one step show up as one line carrying only the latest text.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view, String indent) {
        // Anything not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with ids (which include buttons and edit fields) and android.gesture
        // views with ids are printed. Children of containers are walked at the same indent.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            System.out.println(indent + app.getResources().getResourceEntryName(view.getId()) + " ["
                    + view.getClass().getSimpleName() + (view.isEnabled() ? "" : ", disabled") + "] " + text.getText());
        } else if (view.getId() != View.NO_ID && view.getClass().getName().startsWith("android.gesture")) {
            System.out.println(indent + app.getResources().getResourceEntryName(view.getId()) + " [drawing area]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
