/*
 * Holds TagLink's string id as one shared read-only property reference whose get reads it from the
 * cast receiver.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.tags.TagLink
import kotlin.jvm.internal.PropertyReference1Impl

class TagLinkId : PropertyReference1Impl(
    TagLink::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = TagLinkId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as TagLink).id
    }
}
