/*
 * Stores, for each security status code, whether its notification was dismissed. The flags live in
 * one named preference file, keyed by the code's string form.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.securitynotification

import com.vk.core.preference.Preference

internal object SecurityNotificationPrefs {
    private const val PREFS_NAME = "multi_account_security_notification_settings_prefs"

    /**
     * A null code becomes the key "null", so every null code shares one flag.
     */
    fun markDismissed(statusCode: Int?) {
        Preference.getPrefs(PREFS_NAME).edit()
            .putBoolean(statusCode.toString(), true)
            .apply()
    }

    fun isDismissed(statusCode: Int?): Boolean {
        return Preference.getPrefs(PREFS_NAME).getBoolean(statusCode.toString(), false)
    }
}
