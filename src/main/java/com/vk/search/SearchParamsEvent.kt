/*
 * Carries search parameters; empty ones hide the sheet's cancel button.
 */
package com.vk.search

import com.vk.superapp.api.dto.common.SearchParams

internal class SearchParamsEvent(
    val searchParams: SearchParams
)
