/*
 * Holds Curator's string id as one shared read-only property reference whose get casts the
 * receiver and returns the id.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.Curator
import kotlin.jvm.internal.PropertyReference1Impl

class CuratorId : PropertyReference1Impl(
    Curator::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CuratorId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as Curator).id
    }
}
