package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How many cards of a [type] ("phone", "email", "address") the user may keep. */
@Parcelize
data class WebIdentityLimit(
    val type: String,
    val max: Int,
) : Parcelable
