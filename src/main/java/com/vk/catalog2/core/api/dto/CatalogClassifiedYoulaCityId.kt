/*
 * Gives one shared read-only property reference to the string id of CatalogClassifiedYoulaCity,
 * read by casting the receiver in get.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogClassifiedYoulaCityId : PropertyReference1Impl(
    CatalogClassifiedYoulaCity::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogClassifiedYoulaCityId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogClassifiedYoulaCity).id
    }
}
