/*
 * Wraps CatalogStateInfo's string id as a shared read-only property reference, and get casts the
 * receiver before reading the id.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogStateInfoId : PropertyReference1Impl(
    CatalogStateInfo::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogStateInfoId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogStateInfo).id
    }
}
