/*
 * Holds one compile-time int constant named as the notification layout id.
 */
package com.vk.music.notifications.inapp;

public final class NotificationLayoutIds {
    public static final int notificationLayout = 2131624645;
}
