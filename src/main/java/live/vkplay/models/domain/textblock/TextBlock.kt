/*
 * Defines the parcelable text blocks that chat content is split into: plain text with an optional
 * modificator, links, user mentions and smiles. Moshi generates a JSON adapter for each annotated
 * case. All four cases are data classes, so equality and copies go by their constructor fields.
 */
package live.vkplay.models.domain.textblock

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.lang.ref.SoftReference

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import live.sollevel.models.data.smile.SmileDto.ImageFormatTypeDto
import live.sollevel.models.domain.textblock.Modificator

import android.graphics.drawable.Drawable
import android.graphics.drawable.Drawable as SmileDrawable

sealed class TextBlock : Parcelable {
    /**
     * content is a var, so a Text can be changed after it is created; modificator defaults to
     * Modificator.TEXT but may be set to null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Text(
        var content: String,
        val modificator: Modificator? = Modificator.TEXT,
    ) : TextBlock()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Link(
        val content: String,
        val url: String,
    ) : TextBlock()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Mention(
        val id: String,
        val name: String,
        val isYou: Boolean,
        val nickColor: Int?,
        val channelUrl: String?,
    ) : TextBlock()

    /**
     * The animated drawable is held through a SoftReference, so the garbage collector may clear it
     * under memory pressure.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class SmileMessage(
        val id: String,
        val name: String?,
        val smallUrl: String,
        val mediumUrl: String,
        val largeUrl: String,
        val isAnimated: Boolean,
        val imageFormat: ImageFormatTypeDto,
        // Drawables are not written to the parcel and come back as null
        @IgnoredOnParcel
        val staticSmileDrawable: SmileDrawable? = null,
        @IgnoredOnParcel
        val animatedSmileDrawable: SoftReference<Drawable>? = null
    ) : TextBlock()
}
