package com.vk.superapp.api.dto.personal

/**
 * Which part of a personal offer banner the user acted on: its info text or its rules link.
 */
enum class BannerType {
    INFO,
    RULES,
}
