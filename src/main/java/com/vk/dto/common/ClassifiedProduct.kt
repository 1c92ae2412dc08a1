/*
 * Carries one classified listing. Server JSON becomes an instance through parse, which falls back
 * to a parent object for distance, city, status and price. Instances move through the stream
 * serializer via serializeTo and CREATOR. These two paths must list the fields in the same order
 * and with the same types, because the reader takes values by position. All fields are val except
 * isFave, and equality and hashing cover every field.
 */
package com.vk.dto.common

import com.vk.core.extensions.optLongOrNull
import com.vk.core.extensions.optStringOrNull
import com.vk.core.serialize.Serializer
import com.vk.core.serialize.required
import com.vk.dto.attachments.Merchant
import api.request2.JsonParser
import com.vk.dto.common.id.UserId
import com.vk.dto.photo.Photo
import org.json.JSONObject

/**
 * Nullable fields hold data the server may leave out. Non-null fields are either wrapped in
 * required on the stream path or get defaults from parse, such as an empty string from optString
 * or 0 from optInt when a key is missing.
 */
class ClassifiedProduct(
    val id: String,
    val internalId: Int,
    val internalOwnerId: UserId,
    val title: String,
    var isFave: Boolean,
    val price: Price,
    val photo: Photo?,
    val description: String,
    val distance: Double,
    val status: ClassifiedStatus,
    val actionUrl: String?,
    val merchant: Merchant,
    val trackCode: String,
    val thumbImage: Image?,
    val detailsUrl: String?,
    val ownerId: UserId?,
    val photos: List<ClickablePhoto>?,
    val photoTotalCountDescription: String?,
    val commercialProfileUrl: String?,
    val commercialProfileTitle: String?,
    val snippetType: SnippetType,
    val city: String?
) : Serializer.StreamParcelableAdapter() {

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<ClassifiedProduct> {
            // Reads fields in exactly the order serializeTo writes them. Adding, removing or
            // moving a field on one side only shifts every later read onto the wrong value.
            // Non-null fields pass through required with their name, and nullable ones are taken
            // as read.
            override fun createFromSerializer(s: Serializer) = with(s) {
                ClassifiedProduct(
                    id = required("id", readString()),
                    internalId = required("internalId", readInt()),
                    internalOwnerId = required("internalOwnerId", readParcelable(UserId::class.java.classLoader)),
                    title = required("title", readString()),
                    isFave = readBoolean(),
                    price = required("price", readStreamParcelable(Price::class.java.classLoader)),
                    photo = readStreamParcelable(Photo::class.java.classLoader),
                    description = required("description", readString()),
                    distance = readDouble(),
                    status = ClassifiedStatus.parse(readString()),
                    actionUrl = readString(),
                    merchant = Merchant.parse(readString()),
                    trackCode = required("trackCode", readString()),
                    thumbImage = readStreamParcelable(Image::class.java.classLoader),
                    detailsUrl = readString(),
                    ownerId = readParcelable(UserId::class.java.classLoader),
                    photos = readStreamParcelableList(ClickablePhoto::class.java.classLoader),
                    photoTotalCountDescription = readString(),
                    commercialProfileUrl = readString(),
                    commercialProfileTitle = readString(),
                    snippetType = SnippetType.parse(readString() ?: ""),
                    city = readString()
                )
            }

            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<ClassifiedProduct>(size)
        }

        /**
         * Builds a product from one JSON item. When parent is given, it supplies distance, city,
         * status and price for items that lack them, and a value in from always wins over parent.
         */
        fun parse(from: JSONObject, parent: JSONObject?): ClassifiedProduct {
            // has is checked first because optDouble returns NaN, not null, for a missing key, and
            // NaN would block the fallback. A present but non-numeric value also gives NaN with no
            // fallback. For example, from without distance and parent {"distance": 1.5} gives 1.5,
            // and if neither object has it the result is NaN.
            val distance = from.takeIf { it.has("distance") }?.optDouble("distance")
                ?: parent?.optDouble("distance") ?: Double.NaN
            val city = from.optStringOrNull("city") ?: parent?.optStringOrNull("city")
            // When the key is absent, parent's optString gives an empty string rather than null.
            // ClassifiedStatus.parse turns that, or the null from a missing parent, into NONE.
            val status = from.optStringOrNull("status") ?: parent?.optString("status")
            // Precondition: if from has no price object, parent must be non-null or requireNotNull
            // throws IllegalArgumentException. A parent without price passes null on to
            // Price.parse.
            val price = from.optJSONObject("price") ?: requireNotNull(parent).optJSONObject("price")
            // The commercial profile URL and title both come from this one object, so both are
            // null when it is missing.
            val commercialButton = from.optJSONObject("commercial_profile_button")
            // Arguments are positional and follow the constructor order. merchant is fixed to one
            // constant here, whatever the JSON holds.
            return ClassifiedProduct(
                from.optString("id"),
                from.optInt("internal_id"),
                UserId(from.optLong("internal_owner_id")),
                from.optString("title"),
                from.optBoolean("is_favorite"),
                Price.parse(price),
                from.optJSONObject("photo")?.let { Photo.parse(it) },
                from.optString("description"),
                distance,
                ClassifiedStatus.parse(status),
                from.optStringOrNull("action_url"),
                Merchant.YOULA,
                from.optString("track_code"),
                from.optJSONArray("thumb")?.let { Image(it) },
                from.optStringOrNull("details_url"),
                from.optLongOrNull("owner_id")?.let { UserId(it) },
                JsonParser.parseList(from, "photos", ClickablePhoto.parser),
                from.optStringOrNull("photo_total_count_description"),
                commercialButton?.optJSONObject("action")?.optStringOrNull("url"),
                commercialButton?.optStringOrNull("title"),
                SnippetType.parse(from.optString("snippet_type")),
                city
            )
        }
    }

    /**
     * This write order is the stream format and must match createFromSerializer field by field.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        s.writeString(id)
        s.writeInt(internalId)
        s.writeParcelable(internalOwnerId)
        s.writeString(title)
        s.writeBoolean(isFave)
        s.writeStreamParcelable(price)
        s.writeStreamParcelable(photo)
        s.writeString(description)
        s.writeDouble(distance)
        // Enums are stored as their server strings and rebuilt through their parse functions.
        // ClassifiedStatus.parse maps every serverName, including "none", back to the same
        // constant.
        s.writeString(status.serverName)
        s.writeString(actionUrl)
        s.writeString(merchant.serverName)
        s.writeString(trackCode)
        s.writeStreamParcelable(thumbImage)
        s.writeString(detailsUrl)
        s.writeParcelable(ownerId)
        s.writeStreamParcelableList(photos)
        s.writeString(photoTotalCountDescription)
        s.writeString(commercialProfileUrl)
        s.writeString(commercialProfileTitle)
        // snippetType is stored by its key and read back through SnippetType.parse. On reading, a
        // null string is replaced with an empty one.
        s.writeString(snippetType.getKey())
        s.writeString(city)
    }

    /**
     * Compares every field, including the mutable isFave, so two products that differ only in
     * favourite state are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassifiedProduct) return false

        if (id != other.id) return false
        if (internalId != other.internalId) return false
        if (internalOwnerId != other.internalOwnerId) return false
        if (title != other.title) return false
        if (isFave != other.isFave) return false
        if (price != other.price) return false
        if (photo != other.photo) return false
        if (description != other.description) return false
        // Double.compare treats NaN as equal to NaN, so two products with unknown distance compare
        // equal. A plain != would call them different, because NaN != NaN is true.
        if (java.lang.Double.compare(distance, other.distance) != 0) return false
        if (status != other.status) return false
        if (actionUrl != other.actionUrl) return false
        if (merchant != other.merchant) return false
        if (trackCode != other.trackCode) return false
        if (thumbImage != other.thumbImage) return false
        if (detailsUrl != other.detailsUrl) return false
        if (ownerId != other.ownerId) return false
        if (photos != other.photos) return false
        if (photoTotalCountDescription != other.photoTotalCountDescription) return false
        if (commercialProfileUrl != other.commercialProfileUrl) return false
        if (commercialProfileTitle != other.commercialProfileTitle) return false
        if (snippetType != other.snippetType) return false
        if (city != other.city) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 pattern, and null fields
     * add 0. isFave is included and mutable, so toggling it changes the hash of an instance
     * already held as a set element or map key.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + internalId.hashCode()
        result = 31 * result + internalOwnerId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (isFave) 1 else 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        // Double.hashCode gives one value for every NaN, which matches the NaN handling in equals.
        result = 31 * result + distance.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        result = 31 * result + merchant.hashCode()
        result = 31 * result + trackCode.hashCode()
        result = 31 * result + (thumbImage?.hashCode() ?: 0)
        result = 31 * result + (detailsUrl?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (photos?.hashCode() ?: 0)
        result = 31 * result + (photoTotalCountDescription?.hashCode() ?: 0)
        result = 31 * result + (commercialProfileUrl?.hashCode() ?: 0)
        result = 31 * result + (commercialProfileTitle?.hashCode() ?: 0)
        result = 31 * result + snippetType.hashCode()
        result = 31 * result + (city?.hashCode() ?: 0)
        return result
    }

    /**
     * status prints through ClassifiedStatus.toString, so it shows as its server string, for
     * example status=active.
     */
    override fun toString(): String {
        return "ClassifiedProduct(id=$id, internalId=$internalId, internalOwnerId=$internalOwnerId, title=$title, isFave=$isFave, price=$price, photo=$photo, description=$description, distance=$distance, status=$status, actionUrl=$actionUrl, merchant=$merchant, trackCode=$trackCode, thumbImage=$thumbImage, detailsUrl=$detailsUrl, ownerId=$ownerId, photos=$photos, photoTotalCountDescription=$photoTotalCountDescription, commercialProfileUrl=$commercialProfileUrl, commercialProfileTitle=$commercialProfileTitle, snippetType=$snippetType, city=$city)"
    }
}
