package com.vk.dto.profile

import com.vk.core.serialize.Serializer

/**
 * Banner that a profile screen may be opened with (ProfileOpener.ProfileOpeningParameters); it
 * carries no data of its own here.
 */
class CatchUpBanner : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {}

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatchUpBanner> {
            override fun createFromSerializer(s: Serializer) = CatchUpBanner()
            override fun newArray(size: Int) = arrayOfNulls<CatchUpBanner>(size)
        }
    }
}
