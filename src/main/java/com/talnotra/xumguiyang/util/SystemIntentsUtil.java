/*
 * Builds Intents for system screens and apps: settings, gallery, camera, calls, SMS, mail, package
 * install and browser. No method starts an activity; each only returns the Intent. Methods that
 * need a phone number, address, path, URL or save Uri return null when it is null or empty. The
 * exception is getSmsIntent(phoneNum, body), which accepts a missing number and produces a bare
 * smsto: URI.
 */
package com.talnotra.xumguiyang.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class SystemIntentsUtil {
	/**
	 * open network set
	 */
	public static Intent getNetworkSettingIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (intent == null) {
			return null;
		}
		// An explicit component picks the settings screen by class name, so the action alone does
		// not decide where the intent goes.
		ComponentName componentName = new ComponentName("com.android.settings",
				"com.android.settings.WirelessSettings");
		if (componentName == null) {
			return null;
		}
		intent.setComponent(componentName);
		return intent;
	}

	/**
	 * Pick an image from the gallery, crop it to the given aspect ratio and save it
	 * 
	 * @param savePath
	 * @param aspectX
	 * @param aspectY
	 */
	public static Intent getGalleryAndCropImageIntent(Uri savePath,
			int aspectX, int aspectY) {
		if (savePath == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

		if (intent == null) {
			return null;
		}
		// Accepts any image MIME type.
		intent.setType("image/*");
		// crop=true enables cropping
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);

		// The cropped image is to be written to the caller's Uri.
		intent.putExtra("output", savePath);
		// Output size is ten times the aspect values. For example, aspectX 4 and aspectY 3 give
		// outputX 40 and outputY 30.
		intent.putExtra("outputX", aspectX * 10);
		intent.putExtra("outputY", aspectY * 10);
		intent.putExtra("outputFormat", "PNG");
		return intent;
	}

	/**
	 * Open Gallery
	 */
	public static Intent getGalleryIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

		if (intent == null) {
			return null;
		}

		intent.setType("image/*");
		return intent;
	}

	/**
	 * Open the camera
	 * 
	 * @param savePath
	 */
	public static Intent getCameraIntent(Uri savePath) {
		if (savePath == null) {
			return null;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (intent == null) {
			return null;
		}
		// With EXTRA_OUTPUT the camera writes the full photo to savePath. The no-argument overload
		// below omits it and so gets only the camera's result data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, savePath);
		return intent;
	}

	/**
	 * Open the camera
	 */
	public static Intent getCameraIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (intent == null) {
			return null;
		}
		return intent;
	}

	/**
	 * make calls
	 */
	public static Intent getCallIntent(String phoneNum) {
		if (phoneNum == null || phoneNum.length() <= 0) {
			return null;
		}

		// ACTION_CALL dials the number at once instead of opening the dialer with it filled in,
		// and it needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNum));

		return intent;
	}

	/**
	 * Send SMS
	 * 
	 * @param phoneNum
	 */
	public static Intent getSmsIntent(String phoneNum) {
		if (phoneNum == null || phoneNum.length() <= 0) {
			return null;
		}

		// The smsto: scheme opens a messaging app addressed to the number.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + phoneNum));

		return intent;
	}

	/**
	 * Send SMS
	 * 
	 * @param phoneNum
	 * @param body
	 */
	public static Intent getSmsIntent(String phoneNum, String body) {

		StringBuilder stringBuilder = new StringBuilder();
		if (stringBuilder == null) {
			return null;
		}
		stringBuilder.append("smsto:");

		// A null or empty number leaves the URI as just "smsto:". The body is attached as sms_body
		// even when it is null.
		if (phoneNum != null && phoneNum.length() > 0) {
			stringBuilder.append(phoneNum);
		}

		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(stringBuilder
				.toString()));

		if (intent == null) {
			return null;
		}

		intent.putExtra("sms_body", body);

		return intent;
	}

	/**
	 * e-mail
	 * 
	 * @param eMail
	 */
	public static Intent getEmailIntent(String eMail) {
		if (eMail == null || eMail.length() <= 0) {
			return null;
		}

		// The mailto: URI addresses a new mail to this one recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
				+ eMail));
		return intent;
	}

	/**
	 * Install an APK
	 * 
	 * @param path
	 *            apk file path
	 */
	public static Intent getInstallApkIntent(String path) {
		if (path == null || path.length() <= 0) {
			return null;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (intent == null) {
			return null;
		}
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");

		return intent;
	}

	/**
	 * Open location settings
	 */
	public static Intent getLcationSettingIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (intent == null) {
			return null;
		}
		// The "$" names the nested class LocationSettingsActivity inside Settings.
		ComponentName componentName = new ComponentName("com.android.settings",
				"com.android.settings.Settings$LocationSettingsActivity");
		if (componentName == null) {
			return null;
		}
		intent.setComponent(componentName);
		return intent;
	}

	/**
	 * Open the url in a browser
	 */
	public static Intent getExplorIntent(String url) {
		if (url == null || url.length() <= 0) {
			return null;
		}

		// The URL is parsed unchanged, so it has to carry its own scheme, such as http:.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		return intent;
	}
}
