/*
 * Wraps CatalogLink's id as a shared property reference, and INSTANCE is the object to pass where
 * that reference is wanted.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogLinkId : PropertyReference1Impl(
    CatalogLink::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogLinkId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogLink).id
    }
}
