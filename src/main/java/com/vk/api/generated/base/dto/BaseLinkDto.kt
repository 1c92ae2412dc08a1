/*
 * Holds one link object from the API as an immutable value that Gson fills from JSON by the names
 * in its SerializedName annotations, and that Android can pass between components as a Parcelable.
 * Only url is required, and every other property defaults to null. writeToParcel and the CREATOR
 * companion must stay in step: each property is written and read back in the same fixed order,
 * with the same null flags, so any property added, removed or moved must be changed in both places
 * at once. equals, hashCode and toString are written out by hand and take the place of the ones a
 * data class would generate, so they too must be updated whenever a property changes.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.apps.dto.AppsAppMinDto
import com.vk.api.generated.articles.dto.ArticlesArticleDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiLinkItemDto
import com.vk.api.generated.classifieds.dto.ClassifiedsYoulaLinkItemDto
import com.vk.api.generated.link.dto.LinkAliexpressPropertiesDto
import com.vk.api.generated.link.dto.LinkTargetObjectDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.api.generated.snippets.dto.SnippetsAmpDto
import com.vk.api.generated.stickers.dto.StickersPackLinkItemDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.api.generated.prirozo.dto.PrirozoAvatarLinkItemDto
import com.google.gson.annotations.SerializedName

/**
 * @param url - Link URL
 * @param text - Link text
 * @param product - Product
 * @param application - Application
 * @param description - Description
 * @param isFavorite - Information whether the link is in favorites
 * @param previewUrl - URL for Preview
 * @param title - Link title
 * @param aliexpress - Aliexpress properties
 * @param targetObject - Target object
 * @param isExternal - Information whether object is external
 * @param previewArticle - Article
 * @param amp - AMP page
 * @param awayParams - away params
 * @param buttonAwayParams - button away params
 * @param buttonText - button text
 * @param buttonIcon - button icon id
 * @param buttonAction - button action type
 * @param formId - form id
 * @param prirozoAvatar - prirozo avatar item
 * @param modalPage - modal page
 * @param imageBig - link image
 * @param imageSrc - link image url
 * @param ref - link ref
 * @param miniApp - mini app info
 */
data class BaseLinkDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("product")
    val product: BaseLinkProductDto? = null,
    @SerializedName("application")
    val application: BaseLinkApplicationDto? = null,
    @SerializedName("button")
    val button: BaseLinkButtonDto? = null,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("photo")
    val photo: PhotosPhotoDto? = null,
    @SerializedName("preview_page")
    val previewPage: String? = null,
    @SerializedName("preview_url")
    val previewUrl: String? = null,
    @SerializedName("chat")
    val chat: BaseLinkChatDto? = null,
    @SerializedName("classified_worki")
    val classifiedWorki: ClassifiedsWorkiLinkItemDto? = null,
    @SerializedName("classified_youla")
    val classifiedYoula: ClassifiedsYoulaLinkItemDto? = null,
    @SerializedName("rating")
    val rating: BaseLinkRatingDto? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("target")
    val target: BaseOwnerButtonActionTargetDto? = null,
    @SerializedName("aliexpress")
    val aliexpress: LinkAliexpressPropertiesDto? = null,
    @SerializedName("target_object")
    val targetObject: LinkTargetObjectDto? = null,
    @SerializedName("is_external")
    val isExternal: Boolean? = null,
    @SerializedName("preview_article")
    val previewArticle: ArticlesArticleDto? = null,
    @SerializedName("video")
    val video: VideoVideoFullDto? = null,
    @SerializedName("amp")
    val amp: SnippetsAmpDto? = null,
    @SerializedName("away_params")
    val awayParams: Any? = null,
    @SerializedName("button_away_params")
    val buttonAwayParams: Any? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
    @SerializedName("button_icon")
    val buttonIcon: ButtonIconDto? = null,
    @SerializedName("button_action")
    val buttonAction: String? = null,
    @SerializedName("form_id")
    val formId: Int? = null,
    @SerializedName("stickers_pack")
    val stickersPack: StickersPackLinkItemDto? = null,
    @SerializedName("prirozo_avatar")
    val prirozoAvatar: PrirozoAvatarLinkItemDto? = null,
    @SerializedName("modal_page")
    val modalPage: BaseLinkButtonActionModalPageDto? = null,
    @SerializedName("image_big")
    val imageBig: String? = null,
    @SerializedName("image_src")
    val imageSrc: String? = null,
    @SerializedName("ref")
    val ref: String? = null,
    @SerializedName("mini_app")
    val miniApp: AppsAppMinDto? = null
) : Parcelable {
    // Icon for the link button, one constant per JSON string. The private value repeats that JSON
    // string but is not used by the parcel code.
    enum class ButtonIconDto(
        private val `value`: String
    ) : Parcelable {
        /**
         * SerializedName lets Gson match the JSON string to this constant.
         */
        @SerializedName("services")
        SERVICES("services"),
        /**
         * Kotlin needs this semicolon to end the constant list because the enum declares members
         * after it.
         */
        ;
        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Stores the constant's Kotlin name rather than its JSON value, so renaming a constant
         * changes what createFromParcel expects to read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<ButtonIconDto> {
            /**
             * valueOf throws IllegalArgumentException for a name that matches no constant, and the
             * !! throws if the stored string is null.
             */
            override fun createFromParcel(parcel: Parcel): ButtonIconDto =
                ButtonIconDto.valueOf(parcel.readString()!!)

            /**
             * Returns an array of nulls of the requested size, which the Parcelable contract uses
             * when reading arrays of this type.
             */
            override fun newArray(size: Int): Array<ButtonIconDto?> = arrayOfNulls(size)
        }
    }

    // Zero because nothing in this object is a file descriptor.
    override fun describeContents(): Int = 0

    // Checks identity first, then type, then compares the properties in declaration order and
    // returns false at the first one that differs.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseLinkDto) return false
        if (url != other.url) return false
        if (text != other.text) return false
        if (product != other.product) return false
        if (application != other.application) return false
        if (button != other.button) return false
        if (caption != other.caption) return false
        if (description != other.description) return false
        if (id != other.id) return false
        if (isFavorite != other.isFavorite) return false
        if (photo != other.photo) return false
        if (previewPage != other.previewPage) return false
        if (previewUrl != other.previewUrl) return false
        if (chat != other.chat) return false
        if (classifiedWorki != other.classifiedWorki) return false
        if (classifiedYoula != other.classifiedYoula) return false
        if (rating != other.rating) return false
        if (title != other.title) return false
        if (target !== other.target) return false
        if (aliexpress != other.aliexpress) return false
        if (targetObject != other.targetObject) return false
        if (isExternal != other.isExternal) return false
        if (previewArticle != other.previewArticle) return false
        if (video != other.video) return false
        if (amp != other.amp) return false
        if (awayParams != other.awayParams) return false
        if (buttonAwayParams != other.buttonAwayParams) return false
        if (buttonText != other.buttonText) return false
        // buttonIcon is an enum, and each constant exists only once, so comparing references gives
        // the same result as comparing values.
        if (buttonIcon !== other.buttonIcon) return false
        if (buttonAction != other.buttonAction) return false
        if (formId != other.formId) return false
        if (stickersPack != other.stickersPack) return false
        if (prirozoAvatar != other.prirozoAvatar) return false
        if (modalPage != other.modalPage) return false
        if (imageBig != other.imageBig) return false
        if (imageSrc != other.imageSrc) return false
        if (ref != other.ref) return false
        if (miniApp != other.miniApp) return false
        return true
    }

    // Folds the properties in declaration order with a multiplier of 31, starting from url, which
    // is never null. A null property adds 0. For example, a link whose only non-null property is
    // url ends up as url.hashCode() multiplied by 31 once for each later property, wrapping on Int
    // overflow. Objects that equals treats as equal must get the same result, so any property used
    // in one of these two methods must be used in the other as well.
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (application?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (isFavorite?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (previewPage?.hashCode() ?: 0)
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        result = 31 * result + (chat?.hashCode() ?: 0)
        result = 31 * result + (classifiedWorki?.hashCode() ?: 0)
        result = 31 * result + (classifiedYoula?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (aliexpress?.hashCode() ?: 0)
        result = 31 * result + (targetObject?.hashCode() ?: 0)
        result = 31 * result + (isExternal?.hashCode() ?: 0)
        result = 31 * result + (previewArticle?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + (amp?.hashCode() ?: 0)
        result = 31 * result + (awayParams?.hashCode() ?: 0)
        result = 31 * result + (buttonAwayParams?.hashCode() ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (buttonIcon?.hashCode() ?: 0)
        result = 31 * result + (buttonAction?.hashCode() ?: 0)
        result = 31 * result + (formId?.hashCode() ?: 0)
        result = 31 * result + (stickersPack?.hashCode() ?: 0)
        result = 31 * result + (prirozoAvatar?.hashCode() ?: 0)
        result = 31 * result + (modalPage?.hashCode() ?: 0)
        result = 31 * result + (imageBig?.hashCode() ?: 0)
        result = 31 * result + (imageSrc?.hashCode() ?: 0)
        result = 31 * result + (ref?.hashCode() ?: 0)
        result = 31 * result + (miniApp?.hashCode() ?: 0)
        return result
    }

    // Includes every property in declaration order. Nested objects are printed through their own
    // toString, and nulls appear as null.
    override fun toString(): String =
        "BaseLinkDto(url=$url, text=$text, product=$product, application=$application, button=$button, caption=$caption, description=$description, id=$id, isFavorite=$isFavorite, photo=$photo, previewPage=$previewPage, previewUrl=$previewUrl, chat=$chat, classifiedWorki=$classifiedWorki, classifiedYoula=$classifiedYoula, rating=$rating, title=$title, target=$target, aliexpress=$aliexpress, targetObject=$targetObject, isExternal=$isExternal, previewArticle=$previewArticle, video=$video, amp=$amp, awayParams=$awayParams, buttonAwayParams=$buttonAwayParams, buttonText=$buttonText, buttonIcon=$buttonIcon, buttonAction=$buttonAction, formId=$formId, stickersPack=$stickersPack, prirozoAvatar=$prirozoAvatar, modalPage=$modalPage, imageBig=$imageBig, imageSrc=$imageSrc, ref=$ref, miniApp=$miniApp)"

    // Writes the properties in the exact order that createFromParcel reads them. Strings go
    // through writeString, which stores null on its own. Every other nullable property is first
    // given an Int flag, 0 for null and 1 for present, and its body follows only when the flag is
    // 1. For example, isFavorite = false writes 1 then 0, while isFavorite = null writes only 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside with(dest), plain this means the Parcel, so the labelled this@BaseLinkDto is
        // needed to reach the link's own properties.
        with(dest) {
            // url is not nullable, and createFromParcel reads it with !!, so it has to be the
            // first string written.
            writeString(this@BaseLinkDto.url)
            writeString(this@BaseLinkDto.text)
            // After this null check Kotlin smart-casts the val, so the nested writeToParcel in the
            // else branch can be called without a safe call.
            if (this@BaseLinkDto.product == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.product.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.application == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.application.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.button == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.button.writeToParcel(dest, flags) }
            writeString(this@BaseLinkDto.caption)
            writeString(this@BaseLinkDto.description)
            writeString(this@BaseLinkDto.id)
            if (this@BaseLinkDto.isFavorite == null) {
                writeInt(0)} else {
                writeInt(1)
                // The Boolean is stored as 1 or 0 after its presence flag, so two Ints are written
                // when it is present and one when it is null.
                writeInt(if (this@BaseLinkDto.isFavorite) 1 else 0) }
            if (this@BaseLinkDto.photo == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.photo.writeToParcel(dest, flags) }
            writeString(this@BaseLinkDto.previewPage)
            writeString(this@BaseLinkDto.previewUrl)
            if (this@BaseLinkDto.chat == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.chat.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.classifiedWorki == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.classifiedWorki.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.classifiedYoula == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.classifiedYoula.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.rating == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.rating.writeToParcel(dest, flags) }
            writeString(this@BaseLinkDto.title)
            if (this@BaseLinkDto.target == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.target.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.aliexpress == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.aliexpress.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.targetObject == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.targetObject.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.isExternal == null) {
                writeInt(0)} else {
                writeInt(1)
                writeInt(if (this@BaseLinkDto.isExternal) 1 else 0) }
            if (this@BaseLinkDto.previewArticle == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.previewArticle.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.video == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.video.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.amp == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.amp.writeToParcel(dest, flags) }
            // writeValue tags the value with its runtime type and can only write types that Parcel
            // supports. It throws at runtime for any other object stored in these untyped JSON
            // fields.
            writeValue(this@BaseLinkDto.awayParams)
            writeValue(this@BaseLinkDto.buttonAwayParams)
            writeString(this@BaseLinkDto.buttonText)
            if (this@BaseLinkDto.buttonIcon == null) {
                writeInt(0)} else {
                writeInt(1)
                // Writes the enum's name through ButtonIconDto.writeToParcel, which
                // ButtonIconDto.CREATOR reads back after the flag.
                this@BaseLinkDto.buttonIcon.writeToParcel(dest, flags) }
            writeString(this@BaseLinkDto.buttonAction)
            if (this@BaseLinkDto.formId == null) {
                writeInt(0)} else {
                writeInt(1)
                // formId follows the same pattern, a presence flag and then the raw Int, so a
                // stored 0 stays distinct from null.
                writeInt(this@BaseLinkDto.formId) }
            if (this@BaseLinkDto.stickersPack == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.stickersPack.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.prirozoAvatar == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.prirozoAvatar.writeToParcel(dest, flags) }
            if (this@BaseLinkDto.modalPage == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.modalPage.writeToParcel(dest, flags) }
            writeString(this@BaseLinkDto.imageBig)
            writeString(this@BaseLinkDto.imageSrc)
            writeString(this@BaseLinkDto.ref)
            if (this@BaseLinkDto.miniApp == null) {
                writeInt(0)} else {
                writeInt(1)
                this@BaseLinkDto.miniApp.writeToParcel(dest, flags) }
        }
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // when it recreates a Parcelable from a parcel.
    companion object CREATOR : Parcelable.Creator<BaseLinkDto> {
        /**
         * Reads each slot in the same order that writeToParcel wrote it. Every readInt() == 0 test
         * uses up the presence flag, and the nested CREATOR or second readInt runs only when the
         * flag is nonzero. If the order differs from writeToParcel by even one slot, every later
         * property is read from the wrong bytes. For example, a parcel whose isFavorite slot holds
         * 1 then 0 gives false, and one holding only 0 gives null without reading a second Int.
         */
        override fun createFromParcel(parcel: Parcel): BaseLinkDto = with(parcel) {
            BaseLinkDto(
                url = readString()!!,
                text = readString(),
                product = if (readInt() == 0) null else BaseLinkProductDto.CREATOR.createFromParcel(parcel),
                application = if (readInt() == 0) null else BaseLinkApplicationDto.CREATOR.createFromParcel(parcel),
                button = if (readInt() == 0) null else BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
                caption = readString(),
                description = readString(),
                id = readString(),
                isFavorite = if (readInt() == 0) null else readInt() != 0,
                photo = if (readInt() == 0) null else PhotosPhotoDto.CREATOR.createFromParcel(parcel),
                previewPage = readString(),
                previewUrl = readString(),
                chat = if (readInt() == 0) null else BaseLinkChatDto.CREATOR.createFromParcel(parcel),
                classifiedWorki = if (readInt() == 0) null else ClassifiedsWorkiLinkItemDto.CREATOR.createFromParcel(parcel),
                classifiedYoula = if (readInt() == 0) null else ClassifiedsYoulaLinkItemDto.CREATOR.createFromParcel(parcel),
                rating = if (readInt() == 0) null else BaseLinkRatingDto.CREATOR.createFromParcel(parcel),
                title = readString(),
                target = if (readInt() == 0) null else BaseOwnerButtonActionTargetDto.CREATOR.createFromParcel(parcel),
                aliexpress = if (readInt() == 0) null else LinkAliexpressPropertiesDto.CREATOR.createFromParcel(parcel),
                targetObject = if (readInt() == 0) null else LinkTargetObjectDto.CREATOR.createFromParcel(parcel),
                isExternal = if (readInt() == 0) null else readInt() != 0,
                previewArticle = if (readInt() == 0) null else ArticlesArticleDto.CREATOR.createFromParcel(parcel),
                video = if (readInt() == 0) null else VideoVideoFullDto.CREATOR.createFromParcel(parcel),
                amp = if (readInt() == 0) null else SnippetsAmpDto.CREATOR.createFromParcel(parcel),
                awayParams = readValue(BaseLinkDto::class.java.classLoader),
                buttonAwayParams = readValue(BaseLinkDto::class.java.classLoader),
                buttonText = readString(),
                buttonIcon = if (readInt() == 0) null else ButtonIconDto.CREATOR.createFromParcel(parcel),
                buttonAction = readString(),
                formId = if (readInt() == 0) null else readInt(),
                stickersPack = if (readInt() == 0) null else StickersPackLinkItemDto.CREATOR.createFromParcel(parcel),
                prirozoAvatar = if (readInt() == 0) null else PrirozoAvatarLinkItemDto.CREATOR.createFromParcel(parcel),
                modalPage = if (readInt() == 0) null else BaseLinkButtonActionModalPageDto.CREATOR.createFromParcel(parcel),
                imageBig = readString(),
                imageSrc = readString(),
                ref = readString(),
                miniApp = if (readInt() == 0) null else AppsAppMinDto.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable contract requires
         * when reading arrays of BaseLinkDto.
         */
        override fun newArray(size: Int): Array<BaseLinkDto?> = arrayOfNulls(size)
    }
}
