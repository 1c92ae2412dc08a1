/*
 * Wraps StickersInfo's int id as a shared property reference.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.stickers.StickersInfo
import kotlin.jvm.internal.PropertyReference1Impl

class StickersInfoId : PropertyReference1Impl(
    StickersInfo::class.java, "id",
    "getId()I", 0
) {
    companion object {
        @JvmField
        val INSTANCE = StickersInfoId()
    }

    /**
     * The primitive int is boxed, so callers of get receive an Integer.
     */
    override fun get(receiver: Any?): Any? {
        return Integer.valueOf((receiver as StickersInfo).id)
    }
}
