/*
 * Covers the shared helpers: the keyboard theme dialog and its saved choice, the wrong-entry sound
 * and toast, density scaling at xhdpi, and hiding the ad banner when offline.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTest {

    @Test
    public void theKeyboardThemeDialogSavesTheChoiceThatIsThenApplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // KeyboardTheme is an instance method that shows its dialog at once, so it is the latest
        // dialog.
        new Theme().KeyboardTheme(activity, prefs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.key_theme_2).performClick();
        dialog.findViewById(R.id.key_theme_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, prefs.getInt(KeyConstants.KEYBOARD_THEME_TYPE, 0));

        // Saved type 2 is applied to the activity as Holo Light.
        Theme.setKeyBoardTheme(activity, prefs);
        assertEquals(android.R.style.Theme_Holo_Light, (int) shadowOf(activity).callGetThemeResId());
    }

    @Test
    public void aWrongEntryPlaysTheSoundAndSays() {
        // A one-element array lets the lambda hand back the player it sees created.
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
        Theme.wrongSound(Robolectric.buildActivity(Activity.class).setup().get(), "Mis-Match PIN");
        // Playback starts as soon as wrongSound returns, together with the toast.
        assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
        assertEquals("Mis-Match PIN", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // END means the player was released once the 250 ms sound set up in AppTest had played.
        assertEquals(ShadowMediaPlayer.State.END, played[0].getState());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void sizesFollowTheScreenDensity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At xhdpi a text size of 10 comes back as 30.
        assertEquals(30f, ScreenDensity.getDensityText(10, activity), 0f);
        RelativeLayout keypad = new RelativeLayout(activity);
        TextView space = new TextView(activity);
        // The keypad and spacer receive LinearLayout weights in place of their layout params.
        ScreenDensity.getDensityImage(activity, keypad, space, new Button[] {new Button(activity)}, new TextView(activity));
        assertEquals(4.5f, ((LinearLayout.LayoutParams) keypad.getLayoutParams()).weight, 0f);
        assertEquals(1.8f, ((LinearLayout.LayoutParams) space.getLayoutParams()).weight, 0f);

        RegitrationActivity registration = Robolectric.buildActivity(RegitrationActivity.class).setup().get();
        // The registration keypad takes its text size from the font_size dimension.
        assertEquals(activity.getResources().getDimension(R.dimen.font_size),
                ((TextView) registration.findViewById(R.id.btn1)).getTextSize(), 0f);
    }

    @Test
    public void theAdBannerShowsOnlyWhenOnline() {
        // Robolectric reports a connected network by default, so the banner shows with no setup.
        LoginScreen online = Robolectric.buildActivity(LoginScreen.class,
                new Intent(app, LoginScreen.class).putExtra(KeyConstants.KEY_VALUE, 0)).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());

        // The network is removed before the next screen is built, so that screen sees no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ChangePin offline = Robolectric.buildActivity(ChangePin.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }
}
