package com.vk.search.models

import android.content.Context
import com.vk.tv.R

/**
 * The relationship status a people search filters by; [id] is the API's value, and [none] means no filter.
 */
enum class VkRelation(val id: Int, private val maleText: Int, private val femaleText: Int) {
    none(0, 0, 0),
    single(1, R.string.search_relation_single_male, R.string.search_relation_single_female),
    relationship(2, R.string.search_relation_relationship_male, R.string.search_relation_relationship_female),
    engaged(3, R.string.search_relation_engaged_male, R.string.search_relation_engaged_female),
    married(4, R.string.search_relation_married_male, R.string.search_relation_married_female),
    complicated(5, R.string.search_relation_complicated_male, R.string.search_relation_complicated_female),
    searching(6, R.string.search_relation_searching_male, R.string.search_relation_searching_female),
    in_love(7, R.string.search_relation_in_love_male, R.string.search_relation_in_love_female),
    civil_union(8, R.string.search_relation_civil_union_male, R.string.search_relation_civil_union_female);

    /** The status as shown in the search description, worded for the given sex; empty for [none]. */
    fun describe(context: Context, isMale: Boolean): String =
        if (this == none) "" else context.getString(if (isMale) maleText else femaleText)

    companion object {
        /** The status with the API's [id]; [none] for an unknown one. */
        fun from(id: Int): VkRelation = values().find { it.id == id } ?: none
    }
}
