package com.vk.api.generated.users.dto

/**
 * A users request option; sent by value.
 */
enum class UsersSearchSexDto(val value: String)
