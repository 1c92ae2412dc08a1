package com.vk.superapp.api.dto.identity

/**
 * The label a user gives an identity card (home, work, a name of their own), by its id.
 */
data class WebIdentityLabel(
    val id: Int,
    val name: String,
)
