package com.vk.music.notifications.inapp;

public final class InAppNotificationResIds {
   /**
    * Layout id used for the in-app audio notification.
    */
   public static final int resId = R.id.in_app_audio_notification_layout_id;
}
