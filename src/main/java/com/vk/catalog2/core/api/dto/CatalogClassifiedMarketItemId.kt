/*
 * Wraps CatalogClassifiedInfo's marketItemId as a shared read-only property reference.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogClassifiedMarketItemId : PropertyReference1Impl(
    CatalogClassifiedInfo::class.java, "marketItemId",
    "getMarketItemId()J", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogClassifiedMarketItemId()
    }

    /**
     * The getter signature names a primitive long, so get boxes it into a Long before returning it
     * as Any?.
     */
    override fun get(receiver: Any?): Any? {
        return java.lang.Long.valueOf((receiver as CatalogClassifiedInfo).marketItemId)
    }
}
