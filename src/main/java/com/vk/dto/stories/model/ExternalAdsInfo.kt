package com.vk.dto.stories.model

import com.vk.core.serialize.Serializer

/**
 * The external ad a story entry stands for (StoryEntry.externalAdsInfo); it carries no data of its
 * own here.
 */
class ExternalAdsInfo : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {}

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ExternalAdsInfo> {
            override fun createFromSerializer(s: Serializer) = ExternalAdsInfo()
            override fun newArray(size: Int) = arrayOfNulls<ExternalAdsInfo>(size)
        }
    }
}
