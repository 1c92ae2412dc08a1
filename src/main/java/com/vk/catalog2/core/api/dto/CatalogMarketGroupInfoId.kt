/*
 * Wraps the string id of CatalogMarketGroupInfo as a shared read-only property reference, held in
 * a static INSTANCE field that JvmField exposes to Java.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogMarketGroupInfoId : PropertyReference1Impl(
    CatalogMarketGroupInfo::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogMarketGroupInfoId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogMarketGroupInfo).id
    }
}
