/*
 * Reports whether the app or its caller holds the named permission. It returns true only when the
 * check reports granted, which is 0; any throwable is logged and treated as denied.
 */
package app.ads;

import android.content.Context;

public abstract class PermissionCheck {

    public static boolean hasPermission(String permission, Context context) {
        try {
            if (context.checkCallingOrSelfPermission(permission) == 0) {
                return true;
            }
        } catch (Throwable throwable) {
            DebugLog.debug("FPDataProvider: Unable to check " + permission + " permission! Unexpected throwable in Context.checkCallingOrSelfPermission() method - " + throwable.getMessage());
        }
        return false;
    }
}
