/*
 * Wraps the same CatalogStateInfo id getter as CatalogStateInfoId, as its own shared reference
 * object with an identical get.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class CatalogStateInfoKey : PropertyReference1Impl(
    CatalogStateInfo::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = CatalogStateInfoKey()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as CatalogStateInfo).id
    }
}
