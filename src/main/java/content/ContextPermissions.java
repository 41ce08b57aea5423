package content;

import android.content.Context;

/**
 * The Context's runtime permission check (API 23 and later).
 */
public class ContextPermissions {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
