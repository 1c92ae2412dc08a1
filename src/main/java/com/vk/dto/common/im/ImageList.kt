package com.vk.dto.common.im

import com.vk.core.serialize.Serializer

/**
 * The sizes of one image. [getImageUrl] picks the size for a width.
 */
class ImageList(images: List<Image>? = null) : Serializer.StreamParcelableAdapter() {

    val images: MutableList<Image> = ArrayList(images.orEmpty())

    fun addImage(image: Image) {
        images.add(image)
    }

    fun isEmpty(): Boolean = images.isEmpty()

    fun isNotEmpty(): Boolean = images.isNotEmpty()

    /** The smallest image at least [width] wide, else the widest one; null when there is none. */
    fun getImageByWidth(width: Int): Image? =
        images.filter { it.width >= width }.minByOrNull { it.width } ?: images.maxByOrNull { it.width }

    fun getImageUrl(width: Int): String? = getImageByWidth(width)?.url

    override fun serializeTo(s: Serializer) {
        s.writeTypedList(images)
    }

    override fun equals(other: Any?): Boolean = other is ImageList && other.images == images

    override fun hashCode(): Int = images.hashCode()

    override fun toString(): String = "ImageList(images=$images)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ImageList> {
            override fun createFromSerializer(s: Serializer): ImageList = ImageList(s.readTypedList(Image.CREATOR))

            override fun newArray(size: Int): Array<ImageList?> = arrayOfNulls(size)
        }
    }
}
