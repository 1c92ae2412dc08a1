/*
 * Wraps CatalogUserMeta's itemId, rather than an id field, as a shared read-only property
 * reference that returns that string.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogUserMetaItemId : PropertyReference1Impl(
    CatalogUserMeta::class.java, "itemId",
    "getItemId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogUserMetaItemId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogUserMeta).itemId
    }
}
