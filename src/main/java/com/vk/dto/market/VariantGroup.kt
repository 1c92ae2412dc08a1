/*
 * Holds a named group of product variants and its VariantGroupType. It is built from JSON by parse
 * or by the parser object that forwards to it, and it goes through the stream Serializer via
 * serializeTo and CREATOR. The group type travels as its id string and is mapped back through
 * VariantGroupType.fromId in both paths.
 */
package com.vk.dto.market

import com.vk.core.serialize.Serializer
import com.vk.dto.common.data.ObjectParser
import org.json.JSONObject

data class VariantGroup(
    @JvmField val name: String,
    @JvmField val variants: List<Variant>,
    @JvmField val type: VariantGroupType) : Serializer.StreamParcelable {

    /**
     * type is stored by its id string and restored through VariantGroupType.fromId. The order must
     * match CREATOR.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(name)
        serializer.writeArrayList(variants)
        serializer.writeString(type.id)
    }

    companion object VariantGroupParser {

        @JvmField
        val parser: ObjectParser<VariantGroup> = object : ObjectParser<VariantGroup>() {
            override fun parse(json: JSONObject) = this@VariantGroupParser.parse(json)
        }

        /**
         * A missing "variants" array yields an empty list. A missing "type" passes an empty string
         * to VariantGroupType.fromId.
         */
        fun parse(json: JSONObject): VariantGroup {
            return VariantGroup(
                name = json.getString("name"),
                variants = ObjectParser.arrayList(json, "variants", Variant.parser) ?: emptyList(),
                type = VariantGroupType.fromId(json.optString("type"))
            )
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<VariantGroup> {

            override fun createFromSerializer(serializer: Serializer): VariantGroup {
                // A null name fails with an IllegalArgumentException.
                val name = requireNotNull(serializer.readString())
                // A null list read from the stream becomes an empty list, matching how parse
                // handles a missing "variants" array.
                val variants = serializer.readArrayList(Variant.CREATOR) ?: emptyList()
                // This reads the id string written last by serializeTo.
                val type = VariantGroupType.fromId(serializer.readString())
                return VariantGroup(name, variants, type)
            }

            override fun newArray(size: Int): Array<VariantGroup?> = arrayOfNulls(size)
        }
    }
}
