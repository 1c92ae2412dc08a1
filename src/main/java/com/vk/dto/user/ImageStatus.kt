/*
 * Describes an image status with a title, an image and an optional emoji, event name and popup,
 * written to and rebuilt from a Serializer stream. serializeTo writes six fields in a fixed order,
 * and CREATOR reads them back in that same order through named arguments, so adding a field means
 * changing both sides together. equals and hashCode cover all six fields.
 */
package com.vk.dto.user

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import com.vk.dto.status.StatusImagePopup

class ImageStatus(
        val id: Int,
        val title: String,
        val image: Image,
        val emojiId: Int = -1,
        val eventName: String = "",
        val localPopup: StatusImagePopup? = null
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeString(title)
        s.writeStreamParcelable(image)
        s.writeInt(emojiId)
        s.writeString(eventName)
        s.writeStreamParcelable(localPopup)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageStatus) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (image != other.image) return false
        if (emojiId != other.emojiId) return false
        if (eventName != other.eventName) return false
        if (localPopup != other.localPopup) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and folds in each later field as 31 * result plus its hash.
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + emojiId
        result = 31 * result + eventName.hashCode()
        result = 31 * result + (localPopup?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageStatus(id=$id, title=$title, image=$image, emojiId=$emojiId, eventName=$eventName, localPopup=$localPopup)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ImageStatus> {
            override fun newArray(size: Int): Array<ImageStatus?> = arrayOfNulls(size)

            // The !! on title and eventName throws NullPointerException if the stream holds null
            // there, while localPopup may stay null.
            override fun createFromSerializer(s: Serializer) = ImageStatus(
                id = s.readInt(),
                title = s.readString()!!,
                image = s.readStreamParcelable<Image>(Image::class.java.classLoader)!!,
                emojiId = s.readInt(),
                eventName = s.readString()!!,
                localPopup = s.readStreamParcelable<StatusImagePopup>(StatusImagePopup::class.java.classLoader)
            )
        }
    }
}
