/*
 * Wraps the id of AudioFollowingsUpdateItem as one shared read-only property reference, with the
 * string id read through get.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.AudioFollowingsUpdateItem
import kotlin.jvm.internal.PropertyReference1Impl

class AudioFollowingsUpdateItemId : PropertyReference1Impl(
    AudioFollowingsUpdateItem::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = AudioFollowingsUpdateItemId()
    }

    /**
     * The unchecked cast is the only type check get performs.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AudioFollowingsUpdateItem).id
    }
}
