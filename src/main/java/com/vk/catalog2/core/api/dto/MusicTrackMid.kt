/*
 * Wraps MusicTrack's mid property as a shared read-only property reference, and get casts its
 * receiver and returns that string.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.MusicTrack
import kotlin.jvm.internal.PropertyReference1Impl

class MusicTrackMid : PropertyReference1Impl(
    MusicTrack::class.java, "mid",
    "getMid()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = MusicTrackMid()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as MusicTrack).mid
    }
}
