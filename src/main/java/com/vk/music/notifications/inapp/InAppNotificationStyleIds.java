/*
 * Exposes the audio notification theme style as a constant.
 */
package com.vk.music.notifications.inapp;

import com.vk.tv.R;

public final class InAppNotificationStyleIds {
   public static final int resId = R.style.AppTheme_AudioNotification;
}
