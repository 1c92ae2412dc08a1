/*
 * Logout screen state: the name stays empty until Loading fills it, and the avatar URL is
 * optional.
 */
package com.vk.tv.ui.logout

import holder.MviState

data class TvLogoutState(
    val name: String = "",
    val avatarUrl: String? = null
) : MviState
