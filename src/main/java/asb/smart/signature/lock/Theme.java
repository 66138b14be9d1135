/*
 * Holds the keyboard-theme choice plus small static UI helpers for the lock screens. KeyboardTheme
 * opens a non-cancellable dialog whose radio group starts checked from KEYBOARD_THEME_TYPE. Each
 * change of selection saves 0, 1 or 2 at once, and the OK button only dismisses the dialog.
 * setKeyBoardTheme later maps the stored number to a platform theme on an activity; setTheme and
 * wrongSound do not touch the dialog state.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

public class Theme implements OnCheckedChangeListener, OnClickListener {
	private SmartLockPreference prefs;
	private Dialog keyDialog;
	private Button keyok;
	private RadioGroup key_rg;
	/**
	 * The array index equals the stored theme number, so stored 1 checks R.id.key_theme_1; a
	 * stored value outside 0..2 throws ArrayIndexOutOfBoundsException in KeyboardTheme.
	 */
	int ids_key[] = { R.id.key_theme_default, R.id.key_theme_1, R.id.key_theme_2 };

	public void KeyboardTheme(Activity act, SmartLockPreference pref) {
		prefs = pref;
		keyDialog = new Dialog(act);
		keyDialog.setContentView(R.layout.keyboard_theme);
		keyDialog.setTitle("Select Theme");
		keyDialog.setCancelable(false);
		keyok = (Button) keyDialog.findViewById(R.id.key_theme_ok);
		key_rg = (RadioGroup) keyDialog.findViewById(R.id.key_theme_rg);
		key_rg.setOnCheckedChangeListener(this);
		keyok.setOnClickListener(this);
		// Checking the saved button fires onCheckedChanged, which writes back the same value;
		// prefs is already assigned at this point, so that callback can use it.
		key_rg.check(ids_key[prefs.getInt(KeyConstants.KEYBOARD_THEME_TYPE, 0)]);
		keyDialog.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.key_theme_default:
			prefs.saveInt(KeyConstants.KEYBOARD_THEME_TYPE, 0);
			break;
		case R.id.key_theme_1:
			prefs.saveInt(KeyConstants.KEYBOARD_THEME_TYPE, 1);
			break;
		case R.id.key_theme_2:
			prefs.saveInt(KeyConstants.KEYBOARD_THEME_TYPE, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores prefs and sets the device's current wallpaper as the layout background.
	 */
	public static void setTheme(LinearLayout layout, SmartLockPreference prefs, Activity activity) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
		// get current wallpaper
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();
		layout.setBackgroundDrawable(wallpaperDrawable);
	}

	@Override
	public void onClick(View v) {
		keyDialog.dismiss();
	}

	/**
	 * Activity.setTheme takes effect only before the content view is inflated, so this must run
	 * before setContentView; a stored value other than 0, 1 or 2 leaves the theme unchanged.
	 */
	public static void setKeyBoardTheme(Activity act, SmartLockPreference prefs) {
		if (prefs.getInt(KeyConstants.KEYBOARD_THEME_TYPE, 0) == 0) {
			act.setTheme(android.R.style.Theme_Holo);
		}
		if (prefs.getInt(KeyConstants.KEYBOARD_THEME_TYPE, 0) == 1) {
			act.setTheme(android.R.style.Theme_Black);
		}
		if (prefs.getInt(KeyConstants.KEYBOARD_THEME_TYPE, 0) == 2) {
			act.setTheme(android.R.style.Theme_Holo_Light);
		}
	}

	public static void wrongSound(Activity activity, String wrngText) {
		// Each call creates its own MediaPlayer, which releases itself when playback completes, so
		// repeated calls play independently.
		MediaPlayer mMediaPlayer = MediaPlayer.create(activity, R.raw.sound_wrong);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mMediaPlayer.start();
		Toast.makeText(activity, wrngText, Toast.LENGTH_SHORT).show();
	}

}
