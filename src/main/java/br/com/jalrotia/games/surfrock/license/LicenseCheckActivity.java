/*
 * Gates play on a one-shot licence query: a subclass calls checkLicense, the checker's callback
 * sets the flag, and other code polls isLicenseChecked to decide whether to go on. An application
 * error only clears the flag and shows a long toast. The refusal dialog is posted through
 * runOnUiThread, and both of its buttons end the activity, the buy button after opening the game's
 * store page.
 */
package br.com.jalrotia.games.surfrock.license;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import br.com.jalrotia.games.surfrock.R;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Asks the licence service whether this install may run. isLicenseChecked() stays false until the
 * service allows it; a refusal shows the unlicensed dialog.
 */
public abstract class LicenseCheckActivity extends BaseGameActivity {

	/**
	 * Placeholder: the store's public key for this game is not kept in the source.
	 */
	private static final String BASE64_PUBLIC_KEY = "BASE64_PUBLIC_KEY_PLACEHOLDER";

	/**
	 * Written only by the checker callbacks below; anything that polls it before an answer arrives
	 * sees false.
	 */
	private boolean licenseChecked = false;

	protected void checkLicense() {
		Toast.makeText(this, R.string.checking_license, Toast.LENGTH_SHORT).show();
		// A new checker is built on each call.
		LicenseChecker checker = new LicenseChecker(this, BASE64_PUBLIC_KEY);
		checker.checkAccess(new LicenseCheckerCallback() {
			public void allow(int reason) {
				licenseChecked = true;
			}

			public void dontAllow(int reason) {
				licenseChecked = false;
				showUnlicensedDialog();
			}

			public void applicationError(int errorCode) {
				licenseChecked = false;
				Toast.makeText(LicenseCheckActivity.this, R.string.application_error, Toast.LENGTH_LONG).show();
			}
		});
	}

	public boolean isLicenseChecked() {
		return licenseChecked;
	}

	private void showUnlicensedDialog() {
		// The dialog is built on the UI thread whichever thread delivered the refusal.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No dialog is shown for an activity that is already closing.
				if (isFinishing()) {
					return;
				}
				// Not cancelable, so Back cannot dismiss it; both buttons finish the activity.
				new AlertDialog.Builder(LicenseCheckActivity.this)
						.setTitle(R.string.unlicensed_dialog_title)
						.setMessage(R.string.unlicensed_dialog_body)
						.setCancelable(false)
						.setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
								startActivity(marketIntent);
								finish();
							}
						})
						.setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.show();
			}
		});
	}
}
