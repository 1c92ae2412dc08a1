/*
 * Cover that pairs a required cropped image with an optional source photo and crop rectangle,
 * written to and read from a Serializer stream. serializeTo and CREATOR must agree on the order
 * image, photo, rectangle, and equals and hashCode cover the same three fields.
 */
package com.vk.dto.narratives

import android.graphics.RectF
import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import com.vk.dto.photo.Photo

class HighlightRemoteCustomCover(
    private val croppedImage: Image,
    val photo: Photo?,
    private val cropRect: RectF?
) : HighlightCover() {

    fun getCropRect(): RectF? {
        return cropRect
    }

    fun getCroppedImage(): Image {
        return croppedImage
    }

    /**
     * croppedImage is always written non-null here. CREATOR's !! on it throws if a stream holds
     * null in that slot.
     */
    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(croppedImage)
        s.writeStreamParcelable(photo)
        s.writeParcelable(getCropRect())
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HighlightRemoteCustomCover) return false
        val that = o
        if (croppedImage != that.croppedImage) return false
        if (photo != that.photo) return false
        // RectF compares by its four coordinates, so two separately built but equal rectangles
        // count as equal.
        if (getCropRect() != that.getCropRect()) return false
        return true
    }

    override fun hashCode(): Int {
        var result = croppedImage.hashCode()
        // A null photo or rectangle contributes 0, matching equals, which treats two nulls as
        // equal.
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (getCropRect()?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HighlightRemoteCustomCover(croppedImage=$croppedImage, photo=$photo, cropRect=${getCropRect()})"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<HighlightRemoteCustomCover?> =
            object : Serializer.Creator<HighlightRemoteCustomCover?> {
                override fun createFromSerializer(s: Serializer): HighlightRemoteCustomCover =
                    HighlightRemoteCustomCover(
                        croppedImage = s.readStreamParcelable(Image::class.java.classLoader)!!,
                        photo = s.readStreamParcelable(Photo::class.java.classLoader),
                        cropRect = s.readParcelable(RectF::class.java.classLoader)
                    )

                override fun newArray(i: Int): Array<HighlightRemoteCustomCover?> {
                    return arrayOfNulls(i)
                }
            }
    }
}
