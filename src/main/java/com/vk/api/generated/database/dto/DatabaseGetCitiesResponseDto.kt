package com.vk.api.generated.database.dto

import com.google.gson.annotations.SerializedName

/**
 * The answer of database.getCities: how many cities match, and this page of them.
 */
data class DatabaseGetCitiesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<DatabaseCityDto>,
)
