package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A city the user can pick: its id and name, the area and region it lies in, and whether it is one
 * of the country's main cities. An id of 0 means no city.
 */
@Parcelize
data class WebCity(
    val id: Int = 0,
    val title: String = "",
    val area: String = "",
    val region: String = "",
    val important: Boolean = false,
) : Parcelable
