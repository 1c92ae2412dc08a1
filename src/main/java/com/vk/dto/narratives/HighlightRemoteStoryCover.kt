/*
 * Cover that refers to a story by a nullable StoryEntry and a separate int storyId, alongside a
 * required cropped image and an optional crop rectangle. It is written to and read from a
 * Serializer stream in the order image, story, storyId, rectangle, and equals and hashCode use all
 * four fields.
 */
package com.vk.dto.narratives

import android.graphics.RectF
import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import com.vk.dto.stories.model.StoryEntry

class HighlightRemoteStoryCover(
    private val croppedImage: Image,
    val story: StoryEntry?,
    val storyId: Int,
    private val cropRect: RectF?
) : HighlightCover() {

    fun getCropRect(): RectF? {
        return cropRect
    }

    fun getCroppedImage(): Image {
        return croppedImage
    }

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(croppedImage)
        s.writeStreamParcelable(story)
        // storyId is written even when story is null, so it survives serialization without the
        // entry.
        s.writeInt(storyId)
        s.writeParcelable(getCropRect())
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HighlightRemoteStoryCover) return false
        val that = o
        if (croppedImage != that.croppedImage) return false
        if (story != that.story) return false
        if (storyId != that.storyId) return false
        if (getCropRect() != that.getCropRect()) return false
        return true
    }

    override fun hashCode(): Int {
        var result = croppedImage.hashCode()
        result = 31 * result + (story?.hashCode() ?: 0)
        // storyId enters the hash directly as an int, while a null story or rectangle contributes
        // 0.
        result = 31 * result + storyId
        result = 31 * result + (getCropRect()?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HighlightRemoteStoryCover(croppedImage=$croppedImage, story=$story, storyId=$storyId, cropRect=${getCropRect()})"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<HighlightRemoteStoryCover?> =
            object : Serializer.Creator<HighlightRemoteStoryCover?> {
                // Reads in serializeTo's order. The !! throws if the cropped image slot comes back
                // null, while story and rectangle may be null.
                override fun createFromSerializer(s: Serializer): HighlightRemoteStoryCover =
                    HighlightRemoteStoryCover(
                        croppedImage = s.readStreamParcelable(Image::class.java.classLoader)!!,
                        story = s.readStreamParcelable(StoryEntry::class.java.classLoader),
                        storyId = s.readInt(),
                        cropRect = s.readParcelable(RectF::class.java.classLoader)
                    )

                override fun newArray(i: Int): Array<HighlightRemoteStoryCover?> {
                    return arrayOfNulls(i)
                }
            }
    }
}
