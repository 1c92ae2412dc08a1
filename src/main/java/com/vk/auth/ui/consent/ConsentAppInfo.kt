package com.vk.auth.ui.consent

/**
 * How the consent screen shows the app that asks for access.
 */
sealed class ConsentAppInfo {
    /** The app's icon at [url], with its name under it when [showName]. */
    data class Url(val url: String, val showName: Boolean) : ConsentAppInfo()
}
