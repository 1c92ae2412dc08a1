package com.vk.auth.ui.consent

/**
 * One row of the consent screen's information list: an optional icon, a title and an optional
 * subtitle.
 */
internal data class EmptyProps(
    val iconRes: Int?,
    val title: CharSequence,
    val subtitle: CharSequence?,
)
