package com.vk.dto.newsfeed

import com.vk.core.serialize.Serializer

/**
 * The contact of a job offer: a link to the profile to write to.
 */
class ClassifiedsWorkiContact(val linkToProfile: String) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(linkToProfile)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClassifiedsWorkiContact> = object : Serializer.Creator<ClassifiedsWorkiContact> {
            override fun createFromSerializer(s: Serializer): ClassifiedsWorkiContact =
                ClassifiedsWorkiContact(s.readString().orEmpty())

            override fun newArray(size: Int): Array<ClassifiedsWorkiContact?> = arrayOfNulls(size)
        }
    }
}
