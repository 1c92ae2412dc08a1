/*
 * Holds people-search parameters together with a flag named replace.
 */
package com.vk.search

import com.vk.search.models.VkPeopleSearchParams

internal class SearchParamsUpdate(
    val peopleParams: VkPeopleSearchParams,
    val replace: Boolean
)
