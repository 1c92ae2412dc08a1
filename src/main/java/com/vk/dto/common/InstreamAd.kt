package com.vk.dto.common

import com.vk.core.serialize.Serializer
import one.video.ad.model.Advertisement

/**
 * The in-stream ads of a video: whether they may play, the ad slot and its params, the sections
 * (preroll, midroll, postroll) with the midroll points, the ad duration, and whether the preroll
 * may start by itself.
 */
data class InstreamAd(
    val isEnabled: Boolean,
    val midrolls: List<Float>,
    val params: Map<String, String>,
    val sections: Set<AdSection>,
    val slotId: Int,
    val duration: Int,
    val isPrerollEnabled: Boolean,
) : Serializer.StreamParcelableAdapter() {

    /** The ad slot as the ad SDK loads it: the slot and the length of its ads. */
    fun getMediaSource(): Advertisement = Advertisement(slotId, duration.toLong(), 0, null, null, null, null)

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(isEnabled)
        s.writeInt(midrolls.size)
        midrolls.forEach(s::writeFloat)
        s.writeInt(params.size)
        params.forEach { (key, value) ->
            s.writeString(key)
            s.writeString(value)
        }
        s.writeStringList(sections.map { it.name })
        s.writeInt(slotId)
        s.writeInt(duration)
        s.writeBoolean(isPrerollEnabled)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<InstreamAd> {
            override fun createFromSerializer(s: Serializer): InstreamAd = InstreamAd(
                isEnabled = s.readBoolean(),
                midrolls = List(s.readInt()) { s.readFloat() },
                params = (0 until s.readInt()).associate { s.readString().orEmpty() to s.readString().orEmpty() },
                sections = s.readNonNullStringList().map { AdSection.valueOf(it) }.toSet(),
                slotId = s.readInt(),
                duration = s.readInt(),
                isPrerollEnabled = s.readBoolean(),
            )

            override fun newArray(size: Int): Array<InstreamAd?> = arrayOfNulls(size)
        }
    }
}
