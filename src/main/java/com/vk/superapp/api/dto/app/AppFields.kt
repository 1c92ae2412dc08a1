package com.vk.superapp.api.dto.app

/**
 * The extra fields apps.get can be asked for (its app_fields parameter), by their API names; none
 * is asked for yet.
 */
enum class AppFields(val value: String)
