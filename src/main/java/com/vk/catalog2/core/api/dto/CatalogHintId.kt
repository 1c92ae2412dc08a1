/*
 * Wraps CatalogHint's string id as a shared read-only property reference, and get casts its
 * receiver and returns that id.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogHintId : PropertyReference1Impl(
    CatalogHint::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogHintId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogHint).id
    }
}
