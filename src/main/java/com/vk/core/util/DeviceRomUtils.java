/*
 * Detects device traits: the manufacturer via Build.MANUFACTURER, a MIUI version read by
 * reflection on the hidden SystemProperties class, Flyme by probing for a vendor class, and
 * gesture navigation from a framework integer resource. Expected lookup failures are caught and
 * reported as -1 or false.
 */
package com.vk.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceRomUtils {
    public static int getMiuiVersion(Context context) {
        // Stays -1 for other manufacturers, a failed lookup, or a value of at most one character.
        int version = -1;

        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                Class<?> properties = Class.forName("android.os.SystemProperties");
                // Reflection is used because SystemProperties is not part of the public SDK.
                Method method = properties.getDeclaredMethod("get", new Class[]{String.class, String.class});
                String result = (String) method.invoke(null, new Object[]{"ro.miui.ui.version.name", ""});

                if (!TextUtils.isEmpty(result)) {
                    if (result.length() > 1) {
                        // Drops the first character, so a value like "V12" gives 12; a non-numeric
                        // remainder throws NumberFormatException, which the catch turns into -1.
                        version = Integer.parseInt(result.substring(1));
                    }
                }
            } catch (Throwable e) {
                // silently ignored
            }
        }

        return version;
    }

    public static boolean isFlymeRom() {
        if (!isMeizu()) {
            return false;
        }
        try {
            // Loading succeeds only if this class exists on the device.
            Class clazz = Class.forName("com.android.internal.widget.MzActionBarView");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean isGestureNavigation(Context context) {
        // The navigation mode resource is read only on Android Q and later.
        if (!AndroidVersion.isAtLeastQ()) {
            return false;
        }

        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource is absent, so getInteger then throws
        // NotFoundException, which is caught below.
        int id = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        try {
            int mode = resources.getInteger(id);
            // 2 is the gestural navigation mode
            return mode == 2;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public static boolean isXiaomi() {
        // The comparison ignores case, so "XIAOMI" also matches.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
