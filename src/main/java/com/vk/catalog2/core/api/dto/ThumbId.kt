/*
 * Wraps Thumb's id as a shared property reference, and get reads it by calling getId() on the cast
 * receiver.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.Thumb
import kotlin.jvm.internal.PropertyReference1Impl

class ThumbId : PropertyReference1Impl(
    Thumb::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = ThumbId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as Thumb).getId()
    }
}
