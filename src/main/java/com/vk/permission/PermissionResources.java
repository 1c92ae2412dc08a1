/*
 * Re-exports string resource ids from com.vk.tv.R under the permission package, so permission code
 * reads them from here. Each constant is copied from R when the class is first initialized. The
 * fields form three groups: one entry per permission kind, the entries used by the rationale, and
 * a list separator.
 */
package com.vk.permission;

/** Resource ids, each the R field of the same name. */
public final class PermissionResources {
    public static final int cameraPermission = com.vk.tv.R.string.cameraPermission;
    public static final int microphonePermission = com.vk.tv.R.string.microphonePermission;
    public static final int storagePermission = com.vk.tv.R.string.storagePermission;
    public static final int locationPermission = com.vk.tv.R.string.locationPermission;
    public static final int contactsPermission = com.vk.tv.R.string.contactsPermission;
    public static final int calendarPermission = com.vk.tv.R.string.calendarPermission;
    public static final int callLogPermission = com.vk.tv.R.string.callLogPermission;
    public static final int phoneStatePermission = com.vk.tv.R.string.phoneStatePermission;
    public static final int activityRecognitionPermission = com.vk.tv.R.string.activityRecognitionPermission;
    public static final int rationalePositiveButton = com.vk.tv.R.string.rationalePositiveButton;
    public static final int rationaleNegativeButton = com.vk.tv.R.string.rationaleNegativeButton;
    public static final int rationaleDefault = com.vk.tv.R.string.rationaleDefault;
    public static final int rationaleSingle = com.vk.tv.R.string.rationaleSingle;
    public static final int rationaleMultiple = com.vk.tv.R.string.rationaleMultiple;
    public static final int permissionListSeparator = com.vk.tv.R.string.permissionListSeparator;

    /**
     * The private, empty constructor stops the class from being instantiated, so its ids are
     * reached only statically.
     */
    private PermissionResources() {
    }
}
