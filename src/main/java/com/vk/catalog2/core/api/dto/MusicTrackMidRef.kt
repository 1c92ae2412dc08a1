/*
 * Wraps MusicTrack's mid just as MusicTrackMid does, but as a separate shared reference object
 * with the same get.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.MusicTrack
import kotlin.jvm.internal.PropertyReference1Impl

class MusicTrackMidRef : PropertyReference1Impl(
    MusicTrack::class.java, "mid",
    "getMid()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = MusicTrackMidRef()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as MusicTrack).mid
    }
}
