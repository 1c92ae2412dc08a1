/*
 * Extends SearchParams with sex, an age range and a relation, each with a zero or default value
 * meaning unset. describe builds a readable summary, while equals, hashCode, isEmpty, clear and
 * copyFrom each call the superclass and then handle the four added fields. copy creates a new
 * instance and fills it through copyFrom.
 */
package com.vk.search.models

import android.content.Context
import com.vk.core.serialize.Serializer
import com.vk.search.SearchStrings
import com.vk.superapp.api.dto.common.SearchParams

/**
 * Search params which supports people search specific params.
 */
class VkPeopleSearchParams : SearchParams() {
    /**
     * describe treats 2 as male, 1 as female and 0 as unset.
     */
    var sex: Int = 0
    /**
     * Zero means no lower bound, and ageTo uses zero the same way.
     */
    var ageFrom = 0
    var ageTo = 0
    var relation = DEFAULT_RELATION

    /**
     * Returns null when empty; otherwise the base fields come first, then sex, age and relation.
     */
    fun describe(context: Context): String? {
        if (isEmpty()) {
            return null
        }
        val builder = SearchParams.Builder()
        super.fillBuilder(builder)
        if (sex == 2) {
            builder.append(context.getString(SearchStrings.sexMale))
        } else if (sex == 1) {
            builder.append(context.getString(SearchStrings.sexFemale))
        }
        val from = context.getString(SearchStrings.ageFrom)
        val to = context.getString(SearchStrings.ageTo)
        // Either bound may be missing, e.g. ageFrom 18 with ageTo 0 adds only the from-label
        // followed by 18.
        if (ageFrom != 0 && ageTo != 0) {
            builder.append("$from $ageFrom $to $ageTo")
        } else if (ageFrom != 0) {
            builder.append("$from $ageFrom")
        } else if (ageTo != 0) {
            builder.append("$to $ageTo")
        }
        if (relation != DEFAULT_RELATION) {
            // The second argument is true only when sex is male.
            builder.append(relation.describe(context, sex == 2))
        }
        return builder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match is required, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as VkPeopleSearchParams
        if (sex != other.sex) return false
        if (ageFrom != other.ageFrom) return false
        if (ageTo != other.ageTo) return false
        return relation == other.relation
    }

    /**
     * Uses the same fields as equals, so equal objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + sex
        result = 31 * result + ageFrom
        result = 31 * result + ageTo
        result = 31 * result + relation.hashCode()
        return result
    }

    override fun isEmpty(): Boolean {
        return super.isEmpty() && sex == 0
                && ageFrom == 0 && ageTo == 0 && relation == DEFAULT_RELATION
    }

    override fun clear() {
        super.clear()
        sex = 0
        ageFrom = 0
        ageTo = 0
        relation = DEFAULT_RELATION
    }

    override fun <T : SearchParams> copyFrom(other: T?) {
        super.copyFrom(other)
        // Throws if other is null or not a VkPeopleSearchParams.
        val params = other as VkPeopleSearchParams
        sex = params.sex
        ageFrom = params.ageFrom
        ageTo = params.ageTo
        relation = params.relation
    }

    fun copy(): VkPeopleSearchParams {
        VkPeopleSearchParams().also { it.copyFrom(this); return it }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkPeopleSearchParams> {
            // Returns a default instance and reads nothing from the serializer.
            override fun createFromSerializer(serializer: Serializer): VkPeopleSearchParams {
                return VkPeopleSearchParams()
            }

            override fun newArray(n: Int): Array<VkPeopleSearchParams?> {
                return arrayOfNulls<VkPeopleSearchParams>(n)
            }
        }
        val DEFAULT_RELATION = VkRelation.none
    }
}
