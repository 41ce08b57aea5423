package app;

import android.app.Activity;

/**
 * The Activity's runtime permission calls (API 23 and later).
 */
public class ActivityPermissions {
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}

	public static boolean shouldShowRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
