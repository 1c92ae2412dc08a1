/*
 * Exposes Artist's string id as one shared mutable property reference, reached through INSTANCE,
 * though only reading is overridden here.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.Artist
import kotlin.jvm.internal.MutablePropertyReference1Impl

class ArtistId : MutablePropertyReference1Impl(
    Artist::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = ArtistId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as Artist).id
    }
}
