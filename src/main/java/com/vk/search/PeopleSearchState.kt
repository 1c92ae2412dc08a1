/*
 * Pairs people search params with an enabled flag.
 */
package com.vk.search

import com.vk.search.models.VkPeopleSearchParams

class PeopleSearchState(
    val params: VkPeopleSearchParams,
    val isEnabled: Boolean
)
