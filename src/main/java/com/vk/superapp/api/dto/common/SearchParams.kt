package com.vk.superapp.api.dto.common

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.identity.WebCity

/**
 * The filters every search shares: the city. Subclasses add their own fields and extend
 * [fillBuilder], [isEmpty], [clear] and [copyFrom].
 */
open class SearchParams : Serializer.StreamParcelableAdapter() {
    var cityId: Int = 0
    var cityTitle: String? = null

    /** Joins the parts of a description with ", ". */
    class Builder {
        private val parts = mutableListOf<String>()

        fun append(part: String?): Builder {
            if (!part.isNullOrEmpty()) parts.add(part)
            return this
        }

        override fun toString(): String = parts.joinToString(", ")
    }

    /** The chosen city, or null when none is set. */
    fun getCity(): WebCity? = if (cityId > 0) WebCity(id = cityId, title = cityTitle.orEmpty()) else null

    /** Sets the city filter; null clears it. */
    fun setCity(city: WebCity?) {
        cityId = city?.id ?: 0
        cityTitle = city?.title
    }

    open fun fillBuilder(builder: Builder) {
        if (cityId != 0) builder.append(cityTitle)
    }

    open fun isEmpty(): Boolean = cityId == 0

    open fun clear() {
        cityId = 0
        cityTitle = null
    }

    open fun <T : SearchParams> copyFrom(other: T?) {
        cityId = other?.cityId ?: 0
        cityTitle = other?.cityTitle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchParams) return false
        return cityId == other.cityId && cityTitle == other.cityTitle
    }

    override fun hashCode(): Int = 31 * cityId + (cityTitle?.hashCode() ?: 0)

    override fun serializeTo(s: Serializer) = Unit
}
