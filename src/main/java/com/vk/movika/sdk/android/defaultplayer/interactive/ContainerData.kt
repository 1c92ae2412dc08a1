package com.vk.movika.sdk.android.defaultplayer.interactive

import android.os.Parcelable
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.History

/**
 * Data handed to a container factory
 */
data class ContainerData(
    val container: Container,
    val currentTime: Long,
    val videoLength: Long,
    val history: History?,
    val state: Parcelable? = null,
)
