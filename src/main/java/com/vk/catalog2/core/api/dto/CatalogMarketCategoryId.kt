/*
 * Wraps CatalogMarketCategory's int id as a shared property reference.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogMarketCategoryId : PropertyReference1Impl(
    CatalogMarketCategory::class.java, "id",
    "getId()I", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogMarketCategoryId()
    }

    /**
     * The getter signature names a primitive int, so the id is boxed into an Integer before it is
     * returned.
     */
    override fun get(receiver: Any?): Any? {
        return Integer.valueOf((receiver as CatalogMarketCategory).id)
    }
}
