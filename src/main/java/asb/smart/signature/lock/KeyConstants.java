/*
 * Preference and intent-extra key names shared across the app, so every reader and writer of one
 * setting uses the same string.
 */
package asb.smart.signature.lock;

/**
 * Contant class for all the static constant variables are here.
 * We have many keys we included in SharPreference & Intent for communication.
 */

public class KeyConstants {

    public static final String KEY_UNLOCK_PIN = "unlock_pin";
	/**
	 * Holds 0 for PIN and 1 for signature, written by HomeActivity and ChangeSign.
	 */
	public static final String KEY_LOCK_TYPE = "lock_type";
	public static final String KEY_UNLOCK_PATTERN = "unlock_pattern";
    public static final String KEY_UNLOCK_SIGN = "unlock_sign";
    public static final String KEY_LOCK_ENABLE = "lock_enable";
    public static final String KEY_RANDOM_KEYBOARD = "random_keyboard";
    public static final String KEY_RECOVERY_ADDRESS = "recovery_address";
    /**
     * Written true by CallsReciver while ringing or off-hook and false when idle, and true
     * whenever HomeActivity is created.
     */
    public static final String KEY_LOCK_FLAG = "lock_flag";
    public static final String KEY_LOGIN_BUT_FLAG = "login_flag";
    /**
     * Intent extra for the login screens and ChangeSign: 0 from InstallActivity, and 1 to 3 from
     * HomeActivity's change buttons.
     */
    public static final String KEY_VALUE = "key1";
    public static final String KEY_RESET_CODE = "resetCode";

    public static final String KEY_THEME_TYPE = "theme_type";
    public static final String KEYBOARD_THEME_TYPE = "keyboard_theme_type";
    public static final String KEY_RESET_LAYOUT = "value2";

    public static final String KEY_HIDE_APP = "hide_app";
    public static final String KEY_HISTORY_STATSU = "history_status";
    public static final String KEY_HIDE_PASSWORD = "hide_app_pass";

}
