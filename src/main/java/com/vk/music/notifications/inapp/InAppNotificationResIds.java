/*
 * Exposes the in-app audio notification layout id as a constant.
 */
package com.vk.music.notifications.inapp;

import com.vk.tv.R;

public final class InAppNotificationResIds {
   public static final int resId = R.id.in_app_audio_notification_layout_id;
}
