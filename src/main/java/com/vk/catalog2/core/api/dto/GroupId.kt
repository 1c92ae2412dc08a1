/*
 * Wraps Group's id as a shared mutable property reference, and get returns a UserId object, not a
 * string or a number.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.group.Group
import kotlin.jvm.internal.MutablePropertyReference1Impl

class GroupId : MutablePropertyReference1Impl(
    Group::class.java, "id",
    "getId()Lcom/vk/dto/common/id/UserId;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = GroupId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as Group).id
    }
}
