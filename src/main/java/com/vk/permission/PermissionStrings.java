/*
 * Exposes a second set of com.vk.tv.R string resource ids to the permission package. Most come in
 * TITLE and MESSAGE pairs, along with a bare TITLE, a MESSAGE_FORMAT and a DENIED pair. Each value
 * is copied from R when the class is first initialized.
 */
package com.vk.permission;

/** Resource ids, each the R field of the same name. */
public final class PermissionStrings {
    public static final int CAMERA_AND_DISK_TITLE = com.vk.tv.R.string.CAMERA_AND_DISK_TITLE;
    public static final int CAMERA_AND_DISK_MESSAGE = com.vk.tv.R.string.CAMERA_AND_DISK_MESSAGE;
    public static final int DISK_TITLE = com.vk.tv.R.string.DISK_TITLE;
    public static final int DISK_MESSAGE = com.vk.tv.R.string.DISK_MESSAGE;
    public static final int CAMERA_TITLE = com.vk.tv.R.string.CAMERA_TITLE;
    public static final int CAMERA_MESSAGE = com.vk.tv.R.string.CAMERA_MESSAGE;
    public static final int CAMERA_PRIROZO_TITLE = com.vk.tv.R.string.CAMERA_PRIROZO_TITLE;
    public static final int CAMERA_PRIROZO_MESSAGE = com.vk.tv.R.string.CAMERA_PRIROZO_MESSAGE;
    public static final int CAMERA_QR_TITLE = com.vk.tv.R.string.CAMERA_QR_TITLE;
    public static final int CAMERA_QR_MESSAGE = com.vk.tv.R.string.CAMERA_QR_MESSAGE;
    public static final int TITLE = com.vk.tv.R.string.TITLE;
    public static final int MESSAGE_FORMAT = com.vk.tv.R.string.MESSAGE_FORMAT;
    public static final int DENIED_TITLE = com.vk.tv.R.string.DENIED_TITLE;
    public static final int DENIED_MESSAGE = com.vk.tv.R.string.DENIED_MESSAGE;

    /**
     * The private, empty constructor keeps the class from being instantiated; only its static ids
     * are used.
     */
    private PermissionStrings() {
    }
}
