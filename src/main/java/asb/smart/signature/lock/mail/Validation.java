/*
 * Checks a whole string against Android's built-in e-mail address pattern.
 */
package asb.smart.signature.lock.mail;

import android.util.Patterns;

public class Validation {

	public boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
