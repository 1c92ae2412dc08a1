package com.vk.api.generated.likes.dto

/**
 * The action parameter of likes.add, sent as its string value. The app never passes one, so no
 * value is declared here.
 */
enum class LikesAddActionDto(val value: String)
