/*
 * Stand-in for Google Cloud Messaging, Google's push sign-up service, which is not rebuilt here.
 * register hands out a new registration id, as the service would, without any network call.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/**
	 * senderIds are ignored and nothing throws, unlike the real call.
	 */
	public String register(String... senderIds) throws IOException {
		return "gcm-" + UUID.randomUUID();
	}
}
