package com.vk.sdk.api.widgets.dto

import com.google.gson.annotations.SerializedName as ApiFieldName
import com.vk.api.generated.base.dto.BaseObjectCountDto

/**
 * Every field is nullable and defaults to null, so a page missing any key still builds; page_id
 * maps to pageId.
 */
data class WidgetsWidgetPageDto(
    @ApiFieldName("comments")
    val comments: BaseObjectCountDto? = null,
    @ApiFieldName("date")
    val date: Int? = null,
    @ApiFieldName("description")
    val description: String? = null,
    @ApiFieldName("id")
    val id: Int? = null,
    @ApiFieldName("likes")
    val likes: BaseObjectCountDto? = null,
    @ApiFieldName("page_id")
    val pageId: String? = null,
    @ApiFieldName("photo")
    val photo: String? = null,
    @ApiFieldName("title")
    val title: String? = null,
    @ApiFieldName("url")
    val url: String? = null
)
