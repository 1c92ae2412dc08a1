/*
 * Holds one compile-time int constant named as the notification style id.
 */
package com.vk.music.notifications.inapp;

public final class NotificationStyleIds {
    public static final int notificationStyle = 2132083184;
}
