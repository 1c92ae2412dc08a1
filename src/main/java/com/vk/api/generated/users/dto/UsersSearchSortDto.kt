package com.vk.api.generated.users.dto

/**
 * A users request option; sent by value.
 */
enum class UsersSearchSortDto(val value: String)
