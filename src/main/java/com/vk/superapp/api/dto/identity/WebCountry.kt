package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A country an identity address can be in. */
@Parcelize
data class WebCountry(
    val id: Int = 0,
    val name: String = "",
) : Parcelable
