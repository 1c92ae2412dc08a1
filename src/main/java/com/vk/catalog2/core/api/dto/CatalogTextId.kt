/*
 * Wraps CatalogText's string id as a shared property reference, and a receiver that is not a
 * CatalogText makes get throw ClassCastException.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogTextId : PropertyReference1Impl(
    CatalogText::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogTextId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogText).id
    }
}
