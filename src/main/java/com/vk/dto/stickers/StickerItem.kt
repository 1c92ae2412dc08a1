/*
 * Describes one sticker, built from the API's sticker object by parse or from a stream by CREATOR.
 * serializeTo writes the fields in the order CREATOR reads them. parse turns image arrays into
 * ImageLists, splits render images by theme into a light and a dark list, and uses defaults for
 * missing keys: purchased is true and the image config version is -1. Equality and hashing use
 * only id and packId, so two items that differ in images, flags or renders still compare equal.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList
import com.vk.dto.stickers.popup.PopupStickerAnimation
import org.json.JSONArray
import org.json.JSONObject

/**
 * One sticker of a pack: its images (plain and on a background), its animations, its server
 * render and its popup animation; [purchased] tells whether the user may send it.
 */
class StickerItem(
    val id: Int = 0,
    val packId: Int = 0,
    val images: ImageList = ImageList(),
    val imagesWithBackground: ImageList = ImageList(),
    val imageConfigId: ImageConfigId? = null,
    val animationList: StickerAnimation = StickerAnimation(),
    val purchased: Boolean = true,
    val renders: StickerRender? = null,
    val forBloggers: String = "",
    val popupStickerAnimation: PopupStickerAnimation? = null,
) : Serializer.StreamParcelableAdapter(), StickerListItem {

    /**
     * This delegates to the animation list's own flag.
     */
    fun hasAnimation(): Boolean = animationList.hasAnimation

    fun hasPopupAnimation(): Boolean = popupStickerAnimation != null

    /**
     * For StickerListItem, the stock item id is the pack id, not the sticker id.
     */
    override val stockItemId: Int
        get() = packId

    /**
     * This exposes the method as the StickerListItem property, so both always agree.
     */
    override val hasPopupAnimation: Boolean
        get() = hasPopupAnimation()

    /** The animation for the dark or the light theme, falling back to the other one. */
    fun animationUrl(isDarkTheme: Boolean): String =
        if (isDarkTheme) animationList.animationPreferDark else animationList.animationPreferLight

    /**
     * The writes are positional. Every change must be mirrored in createFromSerializer, or all
     * later fields are misread.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeInt(packId)
        s.writeStreamParcelable(images)
        s.writeStreamParcelable(imagesWithBackground)
        // imageConfigId is null when the JSON had no image_config object, and the nullable write
        // keeps it null.
        s.writeStreamParcelable(imageConfigId)
        s.writeStreamParcelable(animationList)
        // Since parse defaults is_allowed to true, purchased is false only when the API says so.
        s.writeBoolean(purchased)
        s.writeStreamParcelable(renders)
        // parse never sets forBloggers, so from JSON it is always "", and the reader also gives ""
        // for a null string.
        s.writeString(forBloggers)
        s.writeStreamParcelable(popupStickerAnimation)
    }

    /**
     * Only id and packId are compared, which matches hashCode, so equal items always hash alike.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is StickerItem && id == other.id && packId == other.packId)

    /**
     * For example, id 5 and packId 2 give 157. Unequal pairs can collide, such as id 0 and packId
     * 157.
     */
    override fun hashCode(): Int = 31 * id + packId

    override fun toString(): String = "StickerItem(id=$id, packId=$packId)"

    companion object {
        /**
         * Every field keeps its default, with id 0 and packId 0, so all empty items are equal to
         * one another.
         */
        @JvmStatic
        fun empty(): StickerItem = StickerItem()

        /** A sticker object of the API: sticker_id, product_id, images, animations, is_allowed, render, popup. */
        @JvmStatic
        fun parse(json: JSONObject): StickerItem = StickerItem(
            id = json.optInt("sticker_id"),
            packId = json.optInt("product_id"),
            images = parseImages(json.optJSONArray("images")),
            imagesWithBackground = parseImages(json.optJSONArray("images_with_background")),
            imageConfigId = json.optJSONObject("image_config")
                ?.let { ImageConfigId(it.optInt("config_id"), it.optInt("version", -1)) },
            animationList = StickerAnimation.fromJsonArray(json.optJSONArray("animations")),
            purchased = json.optBoolean("is_allowed", true),
            renders = json.optJSONObject("render")?.let { render ->
                val images = render.optJSONArray("images")
                // Entries whose theme is exactly "dark" go to the dark list; all others, including
                // those with no theme, go to the light list.
                val light = ArrayList<Image>()
                val dark = ArrayList<Image>()
                for (i in 0 until (images?.length() ?: 0)) {
                    // Entries that are not objects are skipped.
                    val image = images!!.optJSONObject(i) ?: continue
                    (if (image.optString("theme") == "dark") dark else light).add(parseImage(image))
                }
                // A render without an id gets "" from optString. Missing flags are false.
                StickerRender(
                    render.optString("id"),
                    ImageList(light),
                    ImageList(dark),
                    render.optBoolean("is_animated"),
                    render.optBoolean("is_dynamic"),
                )
            },
            popupStickerAnimation = json.optJSONObject("popup")?.let { PopupStickerAnimation.fromJson(it) },
        )

        /**
         * A missing width or height becomes 0, and a missing url becomes "".
         */
        private fun parseImage(json: JSONObject) = Image(json.optInt("width"), json.optInt("height"), json.optString("url"))

        /**
         * A null array gives an empty ImageList, and entries that are not objects are dropped.
         */
        private fun parseImages(array: JSONArray?): ImageList =
            ImageList((0 until (array?.length() ?: 0)).mapNotNull { array!!.optJSONObject(it)?.let(::parseImage) })

        @JvmField
        val CREATOR = object : Serializer.Creator<StickerItem> {
            // A null list or animation falls back to an empty default. imageConfigId, renders and
            // the popup animation stay nullable.
            override fun createFromSerializer(s: Serializer): StickerItem = StickerItem(
                id = s.readInt(),
                packId = s.readInt(),
                images = s.readStreamParcelable(ImageList::class.java.classLoader) ?: ImageList(),
                imagesWithBackground = s.readStreamParcelable(ImageList::class.java.classLoader) ?: ImageList(),
                imageConfigId = s.readStreamParcelable(ImageConfigId::class.java.classLoader),
                animationList = s.readStreamParcelable(StickerAnimation::class.java.classLoader) ?: StickerAnimation(),
                purchased = s.readBoolean(),
                renders = s.readStreamParcelable(StickerRender::class.java.classLoader),
                forBloggers = s.readString().orEmpty(),
                popupStickerAnimation = s.readStreamParcelable(PopupStickerAnimation::class.java.classLoader),
            )

            // Array slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<StickerItem?> = arrayOfNulls(size)
        }
    }
}
