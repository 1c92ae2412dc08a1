/*
 * Exposes PodcastSliderItem's string id as one shared read-only property reference, published to
 * Java as a static INSTANCE field through JvmField.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.podcast.PodcastSliderItem
import kotlin.jvm.internal.PropertyReference1Impl

class PodcastSliderItemId : PropertyReference1Impl(
    PodcastSliderItem::class.java, "id",
    "getId()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = PodcastSliderItemId()
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as PodcastSliderItem).id
    }
}
