package com.vk.search

import com.vk.superapp.api.dto.common.SearchParams

/**
 * Bus event carrying search params
 */
class SearchParamsHolder(val params: SearchParams)
