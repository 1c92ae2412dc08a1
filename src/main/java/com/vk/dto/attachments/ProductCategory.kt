/*
 * Describes a product category by id, name and a flag marking price-list services, stored in the
 * Serializer stream. fromJson builds one from JSON and follows the "parent" chain recursively, so
 * the flag is inherited from any ancestor. serializeTo and CREATOR handle id, name and flag in the
 * same order and must stay in step. JSON_PARSER wraps fromJson as a JsonParser.
 */
package com.vk.dto.attachments

import android.os.Parcel
import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject

class ProductCategory(
    val id: Int,
    val name: String?,
    private val priceListService: Boolean
) : Serializer.StreamParcelable {
    override fun serializeTo(s: Serializer) {
        s.writeInt(this.id)
        s.writeString(this.name)
        // The flag is stored rather than recomputed, because the serialized form has no parent
        // chain to derive it from.
        s.writeBoolean(priceListService)
    }

    fun isPriceListService(): Boolean = priceListService

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductCategory) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (priceListService != other.priceListService) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (if (priceListService) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProductCategory(id=$id, name=$name, isPriceListService=$priceListService)"
    }

    companion object {
        private val JSON_PARSER: JsonParser<*> = object : JsonParser<ProductCategory?> {
            override fun parse(json: JSONObject): ProductCategory? {
                return fromJson(json)
            }
        }

        @JvmField
        val CREATOR: Serializer.Creator<ProductCategory> = object : Serializer.Creator<ProductCategory> {
            override fun createFromSerializer(s: Serializer): ProductCategory {
                // Kotlin evaluates these arguments left to right, which matches the write order of
                // id, name, flag.
                return ProductCategory(s.readInt(), s.readString(), s.readBoolean())
            }

            override fun newArray(size: Int): Array<ProductCategory?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(json: JSONObject?): ProductCategory? {
            // A null input returns null, and this is also where the recursion stops once a
            // category has no "parent" object.
            if (json == null) {
                return null
            }
            // Missing or mistyped keys give opt defaults instead of throwing.
            val id = json.optInt("id")
            val name = json.optString("name")
            // Each level parses its own parent, so the flag spreads down the chain. For {id:40,
            // parent:{id:30, parent:{id:12}}}, id 12 is flagged, 30 inherits true, and then 40
            // inherits true.
            val parentCategory = fromJson(json.optJSONObject("parent"))
            // Категория 12 и все её подкатегории относятся к услугам прайс-листа
            val priceListService = id == 12 || (parentCategory != null && parentCategory.isPriceListService())
            // Only the parent's flag is kept; the returned category holds no reference to its
            // parent.
            return ProductCategory(id, name, priceListService)
        }
    }
}
