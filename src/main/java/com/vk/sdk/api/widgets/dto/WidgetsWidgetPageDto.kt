/*
 * Gson fills this widget page from JSON by the @SerializedName keys. Every field is nullable and
 * defaults to null, so any key missing from the response stays null. Comment and like counts share
 * BaseObjectCountDto.
 */
package com.vk.sdk.api.widgets.dto

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseObjectCountDto

data class WidgetsWidgetPageDto(
    @SerializedName("comments")
    val comments: BaseObjectCountDto? = null,
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("likes")
    val likes: BaseObjectCountDto? = null,
    @SerializedName("page_id")
    val pageId: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null
)
