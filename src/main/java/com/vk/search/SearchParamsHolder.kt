package com.vk.search

import com.vk.search.params.api.SearchParams

/**
 * Bus event carrying search params
 */
class SearchParamsHolder(val params: SearchParams)
