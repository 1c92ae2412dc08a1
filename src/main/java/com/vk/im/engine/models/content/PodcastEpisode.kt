/*
 * Keeps a shared podcast episode's id and owner, and moves them through the Serializer stream. The
 * id is written first and the owner second, and CREATOR reads them in that order.
 */
package com.vk.im.engine.models.content

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A podcast episode shared in a message: its id and its owner.
 */
data class PodcastEpisode(
    private val id: Long,
    val ownerId: UserId,
) : Serializer.StreamParcelableAdapter() {

    /**
     * The id is private in the constructor, so this accessor is how other code reads it.
     */
    fun getId(): Long = id

    override fun serializeTo(s: Serializer) {
        s.writeLong(id)
        s.writeParcelable(ownerId)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PodcastEpisode> = object : Serializer.Creator<PodcastEpisode> {
            // Reads the id, then the owner. The !! throws if the owner parcelable reads back as
            // null.
            override fun createFromSerializer(s: Serializer): PodcastEpisode =
                PodcastEpisode(s.readLong(), s.readParcelable<UserId>(UserId::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<PodcastEpisode?> = arrayOfNulls(size)
        }
    }
}
