/*
 * Wraps MusicOwner's string id as a shared read-only property reference whose get returns the id
 * after casting the receiver.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class MusicOwnerId : PropertyReference1Impl(
    MusicOwner::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = MusicOwnerId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as MusicOwner).id
    }
}
