/*
 * Holds a tag link that is built either from JSON through the companion's fromJson, also reached
 * via jsonMapper, or from a Serializer stream through CREATOR, and is written back with
 * serializeTo. The field order in serializeTo must match the read order in createFromSerializer,
 * since the stream carries no field names. The photo and the strings url, title and target are
 * required on both paths, while id, product and targetObject may be absent.
 */
package com.vk.dto.tags

import com.vk.core.serialize.Serializer
import com.vk.dto.attachments.Product
import api.request2.JsonParser
import com.vk.dto.photo.Photo
import org.json.JSONObject

class TagLink(
        val id: String?,
        val url: String,
        val title: String,
        val photo: Photo,
        val product: Product?,
        val target: String,
        var isFavorite: Boolean,
        val targetObject: Target?
) : Serializer.StreamParcelableAdapter() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TagLink

        if (id != other.id) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (photo != other.photo) return false
        if (product != other.product) return false
        if (target != other.target) return false
        if (isFavorite != other.isFavorite) return false
        if (targetObject != other.targetObject) return false

        return true
    }

    /**
     * Folds each field in with the factor 31 but leaves out the mutable isFavorite, so toggling it
     * does not change the hash; equal links still hash alike because every hashed field is also
     * compared in equals.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + target.hashCode()
        result = 31 * result + (targetObject?.hashCode() ?: 0)
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(id)
        s.writeString(url)
        s.writeString(title)
        s.writeStreamParcelable(photo)
        s.writeStreamParcelable(product)
        s.writeString(target)
        s.writeBoolean(isFavorite)
        s.writeStreamParcelable(targetObject)
    }

    override fun toString() = "TagLink(id=$id, url=$url, title=$title, photo=$photo, product=$product, target=$target, isFavorite=$isFavorite, targetObj=$targetObject)"

    class TagLinkMapper(private val parser: TagLinkParser) : JsonParser<TagLink> {
        override fun parse(json: JSONObject): TagLink {
            return parser.fromJson(json)
        }
    }

    companion object TagLinkParser {
        fun fromJson(json: JSONObject): TagLink {
            // optString does not throw on a missing id, while getString on url, title and target
            // and getJSONObject on photo throw JSONException when the key is absent.
            val id = json.optString("id")
            val url = json.getString("url")
            val title = json.getString("title")
            // requireNotNull throws IllegalArgumentException if the photo mapper yields null.
            val photo = requireNotNull(Photo.jsonMapper.parse(json.getJSONObject("photo")))
            val product = JsonParser.fieldReader.read(json, "product", Product.getJsonParser())
            val target = json.getString("target")
            val isFavorite = json.optBoolean("is_favorite", false)
            val targetObject = JsonParser.fieldReader.read(json, "target_object", Target.jsonMapper)
            return TagLink(id, url, title, photo, product, target, isFavorite, targetObject)
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<TagLink> {
            override fun newArray(size: Int): Array<TagLink?> = arrayOfNulls(size)

            // Reads in the exact order serializeTo writes; a null in a required slot fails
            // requireNotNull.
            override fun createFromSerializer(s: Serializer): TagLink {
                val id = s.readString()
                val url = requireNotNull(s.readString())
                val title = requireNotNull(s.readString())
                val photo = requireNotNull(s.readStreamParcelable<Photo>(Photo::class.java.classLoader))
                val product = s.readStreamParcelable<Product>(Product::class.java.classLoader)
                val target = requireNotNull(s.readString())
                val isFavorite = s.readBoolean()
                val targetObject = s.readStreamParcelable<Target>(Target::class.java.classLoader)
                return TagLink(id, url, title, photo, product, target, isFavorite, targetObject)
            }
        }

        @JvmField
        val jsonMapper: JsonParser<TagLink> = TagLinkMapper(this)
    }
}
