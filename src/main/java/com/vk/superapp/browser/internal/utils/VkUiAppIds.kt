package com.vk.superapp.browser.internal.utils

/**
 * The kit's own mini apps, which the bridge trusts with payments and secure tokens. Their ids
 * and page paths are not part of this TV build (no file holds them), so each id is 0, the id no
 * real app has, and each path empty: no app is trusted and the calls that need trust are denied.
 */
enum class VkUiAppIds(val id: Long, val path: String) {
    APP_ID_UNKNOWN(0L, ""),
    APP_ID_VK_PAY_OLD(0L, ""),
    APP_ID_VK_PAY(0L, ""),
    APP_ID_VK_PAY_LOCAL(0L, ""),
    APP_ID_BLOCKED(0L, "");

    companion object {
        /** Whether [appId] is one of the kit's own apps. */
        fun isTrustedApp(appId: Long?): Boolean =
            appId != null && appId != APP_ID_UNKNOWN.id && entries.any { it != APP_ID_UNKNOWN && it.id == appId }

        /** The app the browser opens when none is named. */
        fun defaultApp(): VkUiAppIds = APP_ID_VK_PAY
    }
}
