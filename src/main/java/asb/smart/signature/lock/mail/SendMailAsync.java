/*
 * Runs Mail.sendMail off the UI thread while a progress dialog that cannot be dismissed covers the
 * activity. onPreExecute shows the dialog, and doInBackground stores the result in sendFlag.
 * onPostExecute reads that flag on the UI thread: success finishes the activity, and failure
 * leaves it open with an error toast.
 */
package asb.smart.signature.lock.mail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class SendMailAsync extends AsyncTask<Void, Void, Void> {
	private ProgressDialog dialog;
	private Activity activity;
	private Mail mail;
	private boolean sendFlag;
	
	

	public SendMailAsync(Activity activity, Mail mail) {
		this.activity = activity;
		this.mail=mail;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Sending E-Mail.....");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (mail.sendMail()) {
				sendFlag = true;
			} else {
				sendFlag = false;
			}
		} catch (Exception e) {
			Log.e("MailApp", "Could not send email", e);
			sendFlag = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog is always dismissed before either toast; on success, finishing the activity
		// returns the user to the previous screen.
		dialog.dismiss();
		if (sendFlag) {
			Toast.makeText(this.activity,
					"Your Pin Send Successfully On Your Registered E-Mail",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(
					this.activity,
					"Sorry Your Pin Not  Send On Your E-Mail, Some Technical Problem This Time ",
					Toast.LENGTH_SHORT).show();
		}
	}

}
