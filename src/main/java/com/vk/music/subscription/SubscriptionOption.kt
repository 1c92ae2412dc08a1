/*
 * Data for one option row: icon and title resource ids and a new-badge flag.
 */
package com.vk.music.subscription

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SubscriptionOption(
    @DrawableRes
    val iconRes: Int = 0,
    @StringRes
    val titleRes: Int = 0,
    val newBadge: Boolean = false
)
