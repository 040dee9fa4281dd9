/*
 * Stand-in for the licence verification library's client, written for Surf Rock from LicenseCheckActivity.
 * No licence server can be reached here: this one always refuses, answering on the main thread as a
 * reply from the service would arrive.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	/** The reason given with every refusal. */
	public static final int NOT_LICENSED = 0x0231;

	public LicenseChecker(final Context context, final String encodedPublicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow(NOT_LICENSED);
			}
		});
	}
}
