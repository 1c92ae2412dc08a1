/*
 * Visual assets for one reaction: an optional animation URL, an image, and themed foreground and
 * background colors for the title; any of them may be null. serializeTo writes the string first
 * and then the three nested parcelables, and CREATOR reads them back in that order using each
 * type's class loader.
 */
package com.vk.dto.reactions

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import com.vk.feed.core.models.ThemedColor

class ReactionAsset(
    val animationUrl: String?,
    val images: Image?,
    val titleForegroundColor: ThemedColor?,
    val titleBackgroundColor: ThemedColor?
) : Serializer.StreamParcelable {

    override fun serializeTo(s: Serializer) {
        s.writeString(animationUrl)
        s.writeStreamParcelable(images)
        s.writeStreamParcelable(titleForegroundColor)
        s.writeStreamParcelable(titleBackgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ReactionAsset> {
            // Both colors share a type, so swapping their read order would silently exchange
            // foreground and background instead of failing.
            override fun createFromSerializer(s: Serializer) = ReactionAsset(
                animationUrl = s.readString(),
                images = s.readStreamParcelable(Image::class.java.classLoader),
                titleForegroundColor = s.readStreamParcelable(ThemedColor::class.java.classLoader),
                titleBackgroundColor = s.readStreamParcelable(ThemedColor::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ReactionAsset?> = arrayOfNulls(size)
        }
    }
}
