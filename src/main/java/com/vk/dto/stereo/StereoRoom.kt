package com.vk.dto.stereo

import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * An audio room shared in a message: its title and its owner.
 */
@Parcelize
data class StereoRoom(
    val title: String,
    val ownerId: UserId,
) : Parcelable
