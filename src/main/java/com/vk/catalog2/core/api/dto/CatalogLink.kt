/*
 * Holds one catalog link (id, title, subtitle, url, image, optional meta), built from a JSON
 * object through jsonCreator or restored from a Serializer stream through CREATOR. serializeTo and
 * the Serializer constructor must write and read the fields in the same order. equals and hashCode
 * compare all six fields.
 */
package com.vk.catalog2.core.api.dto

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import api.request2.JsonParser
import org.json.JSONObject

class CatalogLink(
    val id: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val image: Image,
    val meta: Meta?
) : Serializer.StreamParcelableAdapter() {
	/**
	 * Field order here is the stream format: the Serializer constructor reads id, title, subtitle,
	 * url, image and meta back in exactly this sequence.
	 */
	override fun serializeTo(s: Serializer) {
    s.writeString(id);
    s.writeString(title);
    s.writeString(subtitle);
    s.writeString(url);
    s.writeStreamParcelable(image);
    s.writeStreamParcelable(meta)
	}

  override fun toString() = "CatalogLink(id=$id: $title - $subtitle - $url)"

  /**
   * optString gives an empty string for missing keys, so the text fields are never null; meta
   * stays null when the key is absent.
   */
  constructor(json: JSONObject) : this(
    id = json.optString("id"),
    title = json.optString("title"),
    subtitle = json.optString("subtitle"),
    url = json.optString("url"),
    image = Image(json.optJSONArray("image")),
    meta = JsonParser.parseOptional(json, "meta", Meta.jsonCreator)
  ) {
  }

  /**
   * Null strings read back as empty. The image must be present in the stream, while meta may be
   * null.
   */
  constructor(s: Serializer) : this(
    id = s.readString().orEmpty(),
    title = s.readString().orEmpty(),
    subtitle = s.readString().orEmpty(),
    url = s.readString().orEmpty(),
    image = s.readStreamParcelable(Image::class.java.classLoader)!!,
    meta = s.readStreamParcelable(Meta::class.java.classLoader)
  ) {
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CatalogLink) return false

    if (id != other.id) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (url != other.url) return false
    if (image != other.image) return false
    if (meta != other.meta) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + subtitle.hashCode()
    result = 31 * result + url.hashCode()
    result = 31 * result + image.hashCode()
    result = 31 * result + (meta?.hashCode() ?: 0)
    return result
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogLink> = object : Serializer.Creator<CatalogLink> {
      override fun createFromSerializer(s: Serializer) = CatalogLink(s)

      override fun newArray(size: Int): Array<CatalogLink?> = arrayOfNulls(size)
    }

    @JvmField
    val jsonCreator: JsonParser<CatalogLink> = object : JsonParser<CatalogLink> {
      override fun parse(json: JSONObject) = CatalogLink(json)
    }
  }
}
