/*
 * Models a photo that is built either from an API photo object, through the JSON constructor,
 * jsonMapper or parse, or from a Serializer stream, through CREATOR. The JSON constructor takes
 * the counters from nested objects, turns 0/1 flags into Booleans, and leaves ownerName,
 * originalSize and restriction null and realOffset at 0. serializeTo and createFromSerializer work
 * by position, because the stream carries no field names. A field therefore has to be added,
 * removed or moved in both places at once. Otherwise every field after it is read from bytes meant
 * for another field.
 */
package com.vk.dto.photo

import api.request2.JsonParser
import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.id.UserId
import com.vk.dto.common.restrictions.PhotoRestriction
import org.json.JSONObject

/**
 * A photo as the API describes it: owner, album and uploader, counters, what the viewer may do
 * with it, its sizes and its place. Coordinates of -9000.0 mean none.
 */
class Photo(
    @JvmField val id: Int,
    @JvmField val albumId: Int,
    @JvmField val ownerId: UserId,
    /** Who uploaded the photo. */
    @JvmField val userId: UserId,
    /** Unix seconds. */
    @JvmField val date: Int,
    @JvmField val likesCount: Int,
    @JvmField val repostsCount: Int,
    @JvmField val commentsCount: Int,
    @JvmField val tagsCount: Int,
    /** Whether the counters and the original size came with the photo. */
    @JvmField val infoLoaded: Boolean,
    @JvmField val isLiked: Boolean,
    @JvmField val canComment: Boolean,
    @JvmField val canLike: Boolean,
    @JvmField val canRepost: Boolean,
    @JvmField val height: Int?,
    /** The url of the largest size. */
    @JvmField val url: String?,
    @JvmField val text: String,
    @JvmField val accessKey: String,
    @JvmField val ownerName: String?,
    @JvmField val image: Image,
    @JvmField val lat: Double,
    @JvmField val lon: Double,
    @JvmField val postId: Int,
    @JvmField val isHidden: Boolean,
    @JvmField val realOffset: Int,
    @JvmField val canBeOwnerPhoto: Boolean,
    /** The original size, when the API gives it. */
    @JvmField val originalSize: ImageSize?,
    @JvmField val restriction: PhotoRestriction?,
    @JvmField val scaleType: PhotoScaleType,
    @JvmField val hasTags: Boolean?,
) : Serializer.StreamParcelableAdapter() {

    /** From a photo object of the API; the counters come from its likes/reposts/comments/tags objects. */
    constructor(json: JSONObject) : this(
        id = json.optInt("id"),
        albumId = json.optInt("album_id"),
        ownerId = UserId(json.optLong("owner_id")),
        userId = UserId(json.optLong("user_id")),
        date = json.optInt("date"),
        likesCount = json.optJSONObject("likes")?.optInt("count") ?: 0,
        repostsCount = json.optJSONObject("reposts")?.optInt("count") ?: 0,
        commentsCount = json.optJSONObject("comments")?.optInt("count") ?: 0,
        tagsCount = json.optJSONObject("tags")?.optInt("count") ?: 0,
        infoLoaded = json.has("likes"),
        isLiked = json.optJSONObject("likes")?.optInt("user_likes") == 1,
        canComment = json.optInt("can_comment") == 1,
        canLike = json.optJSONObject("likes")?.optInt("can_like", 1) != 0,
        canRepost = json.optInt("can_repost") == 1,
        height = if (json.has("height")) json.optInt("height") else null,
        url = json.optString("url").takeIf { it.isNotEmpty() },
        text = json.optString("text"),
        accessKey = json.optString("access_key"),
        ownerName = null,
        image = Image(json.optJSONArray("sizes")),
        lat = json.optDouble("lat", -9000.0),
        lon = json.optDouble("long", -9000.0),
        postId = json.optInt("post_id"),
        isHidden = json.optInt("hidden") == 1,
        realOffset = 0,
        canBeOwnerPhoto = json.optInt("can_be_owner_photo") == 1,
        originalSize = null,
        restriction = null,
        scaleType = PhotoScaleType.CENTER_CROP,
        hasTags = if (json.has("has_tags")) json.optBoolean("has_tags") else null,
    )

    /** Written in the order the CREATOR reads; the original size and the restriction are not kept. */
    override fun serializeTo(s: Serializer) {
        // Keep this sequence identical to the argument order in createFromSerializer below; the
        // reader has nothing but position to tell one Int or Boolean from another.
        s.writeInt(id)
        s.writeInt(albumId)
        // The reader turns a null UserId into UserId.DEFAULT, so neither id is ever null after a
        // round trip.
        s.writeParcelable(ownerId)
        s.writeParcelable(userId)
        s.writeInt(date)
        // In the JSON constructor, a missing likes, reposts, comments or tags object gives a count
        // of 0 here, not an absent value.
        s.writeInt(likesCount)
        s.writeInt(repostsCount)
        s.writeInt(commentsCount)
        s.writeInt(tagsCount)
        // infoLoaded is only whether the JSON had a likes key; it can be true while reposts,
        // comments or tags were missing and counted as 0.
        s.writeBoolean(infoLoaded)
        s.writeBoolean(isLiked)
        s.writeBoolean(canComment)
        // canLike is false only when likes.can_like is 0. With no likes object the comparison is
        // null != 0, which is true. With likes but no can_like, optInt defaults to 1, which is
        // also true.
        s.writeBoolean(canLike)
        s.writeBoolean(canRepost)
        // The nullable write keeps a missing height (null) apart from a real height of 0.
        s.writeNullableInt(height)
        // url can come back null. text and accessKey are read with orEmpty, so they come back as
        // "" at worst.
        s.writeString(url)
        s.writeString(text)
        s.writeString(accessKey)
        // The JSON constructor always sets ownerName to null. It is still written so that a name
        // given by another caller of the primary constructor survives the stream.
        s.writeString(ownerName)
        // If the stream yields no image, the reader puts in Image(emptyList()), so image is never
        // null.
        s.writeStreamParcelable(image)
        // The coordinates are written as raw doubles, so the -9000.0 no-place value passes through
        // unchanged.
        s.writeDouble(lat)
        s.writeDouble(lon)
        s.writeInt(postId)
        s.writeBoolean(isHidden)
        // realOffset is 0 from JSON and -1 from the Photo(image) helper; the stream keeps
        // whichever was set.
        s.writeInt(realOffset)
        s.writeBoolean(canBeOwnerPhoto)
        // A null enum on reading falls back to CENTER_CROP.
        s.writeEnum(scaleType)
        // hasTags has three states: null when the JSON had no has_tags key, otherwise the key's
        // true or false.
        s.writeNullableBoolean(hasTags)
    }

    companion object {
        /**
         * This is the same path as the JSON constructor, offered as a JsonParser for code that
         * takes one.
         */
        @JvmField
        val jsonMapper: JsonParser<Photo> = JsonParser { Photo(it) }

        /**
         * This is a static alias of the JSON constructor that Java code can call.
         */
        @JvmStatic
        fun parse(json: JSONObject): Photo = Photo(json)

        @JvmField
        val CREATOR: Serializer.Creator<Photo> = object : Serializer.Creator<Photo> {
            // The arguments are read in serializeTo's order. The two fields serializeTo does not
            // write are passed as null here.
            override fun createFromSerializer(s: Serializer): Photo = Photo(
                id = s.readInt(),
                albumId = s.readInt(),
                ownerId = s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT,
                userId = s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT,
                date = s.readInt(),
                likesCount = s.readInt(),
                repostsCount = s.readInt(),
                commentsCount = s.readInt(),
                tagsCount = s.readInt(),
                infoLoaded = s.readBoolean(),
                isLiked = s.readBoolean(),
                canComment = s.readBoolean(),
                canLike = s.readBoolean(),
                canRepost = s.readBoolean(),
                height = s.readNullableInt(),
                url = s.readString(),
                text = s.readString().orEmpty(),
                accessKey = s.readString().orEmpty(),
                ownerName = s.readString(),
                image = s.readStreamParcelable(Image::class.java.classLoader) ?: Image(emptyList()),
                lat = s.readDouble(),
                lon = s.readDouble(),
                postId = s.readInt(),
                isHidden = s.readBoolean(),
                realOffset = s.readInt(),
                canBeOwnerPhoto = s.readBoolean(),
                originalSize = null,
                restriction = null,
                scaleType = s.readEnum<PhotoScaleType>() ?: PhotoScaleType.CENTER_CROP,
                hasTags = s.readNullableBoolean(),
            )

            // Array slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
        }
    }
}
