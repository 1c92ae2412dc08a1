/*
 * Represents one node of a market category tree, parsed recursively from JSON or restored from a
 * Serializer stream, with an id-keyed lookup of its direct children. childrenById is computed once
 * at construction from the children list passed in. equals and hashCode use only id, name, icon
 * and children.
 */
package com.vk.catalog2.core.api.dto

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import api.request2.JsonParser
import org.json.JSONArray
import org.json.JSONObject
import util.toMapBy

class CatalogMarketCategory(
	val id: Int,
	val name: String,
	val icon: Image,
	val children: List<CatalogMarketCategory>?
) : Serializer.StreamParcelableAdapter() {
	/**
	 * A null children list gives an empty map rather than null.
	 */
	val childrenById: Map<Int, CatalogMarketCategory> = children
			?.toMapBy(CategoryIdMapper)
			?: emptyMap()

	override fun serializeTo(s: Serializer) {
		s.writeInt(id)
		s.writeString(name)
		s.writeStreamParcelable(icon)
		// The Serializer constructor reads these back in the same order, and a null children list
		// comes back as an empty list.
		s.writeStreamParcelableList(children)
	}

	constructor(json: JSONObject) : this(
		id = json.optInt("id"),
		name = json.optString("name"),
		icon = Image(json.optJSONArray("icon") ?: JSONArray()),
		children = childrenOf(json)
	) {
	}

	constructor(s: Serializer) : this(
		id = s.readInt(),
		name = s.readString().orEmpty(),
		icon = s.readStreamParcelable(Image::class.java.classLoader)!!,
		children = s.readStreamParcelableList(CatalogMarketCategory::class.java.classLoader!!) ?: ArrayList()
	) {
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CatalogMarketCategory) return false

		if (id != other.id) return false
		if (name != other.name) return false
		if (icon != other.icon) return false
		if (children != other.children) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + icon.hashCode()
		result = 31 * result + (children?.hashCode() ?: 0)
		return result
	}

	companion object {
		@JvmField
		val CREATOR: Serializer.Creator<CatalogMarketCategory> = object : Serializer.Creator<CatalogMarketCategory> {
			override fun createFromSerializer(s: Serializer) = CatalogMarketCategory(s)

			override fun newArray(size: Int): Array<CatalogMarketCategory?> = arrayOfNulls(size)
		}

		@JvmField
		val jsonCreator: JsonParser<CatalogMarketCategory> = object : JsonParser<CatalogMarketCategory> {
			override fun parse(json: JSONObject) = CatalogMarketCategory(json)
		}

		private fun childrenOf(json: JSONObject): ArrayList<CatalogMarketCategory>? {
			// Returns null, not an empty list, when the key is absent. Each element must be a JSON
			// object and is parsed recursively, so nested children are built depth-first.
			val arr = json.optJSONArray("children") ?: return null
			val res = ArrayList<CatalogMarketCategory>(arr.length())
			repeat(arr.length()) {
				val catJson = arr.getJSONObject(it)
				val category = CatalogMarketCategory(catJson)
				res.add(category)
			}
			return res
		}
	}

	override fun toString(): String {
		return "CatalogMarketCategory(id=$id, name=$name, icon=$icon, children=$children)"
	}
}
