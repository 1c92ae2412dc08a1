package com.vk.superapp.api.dto.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How an app is promoted in a list: its title and subtitle colours, the subtitle, and a
 * background image with the colour shown when the image can't be loaded.
 */
@Parcelize
data class WebAppBanner(
    val titleColor: Int,
    val subtitle: String,
    val subtitleColor: Int,
    val imageUrl: String?,
    val fallbackColor: Int,
) : Parcelable
