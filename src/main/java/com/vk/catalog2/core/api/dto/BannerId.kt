/*
 * Wraps Banner's int id as a shared property reference, and get boxes it so callers receive an
 * Integer object.
 */
package com.vk.catalog2.core.api.dto

import kotlin.jvm.internal.PropertyReference1Impl

class BannerId : PropertyReference1Impl(
    Banner::class.java, "id",
    "getId()I", 0
) {
    companion object {
        @JvmField
        val INSTANCE = BannerId()
    }

    override fun get(receiver: Any?): Any? {
        return Integer.valueOf((receiver as Banner).id)
    }
}
