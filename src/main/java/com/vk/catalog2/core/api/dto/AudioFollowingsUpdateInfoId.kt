/*
 * Wraps the id of AudioFollowingsUpdateInfo as a shared read-only property reference whose get
 * returns that string id.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.AudioFollowingsUpdateInfo
import kotlin.jvm.internal.PropertyReference1Impl

class AudioFollowingsUpdateInfoId : PropertyReference1Impl(
    AudioFollowingsUpdateInfo::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = AudioFollowingsUpdateInfoId()
    }

    /**
     * A receiver of the wrong type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AudioFollowingsUpdateInfo).id
    }
}
