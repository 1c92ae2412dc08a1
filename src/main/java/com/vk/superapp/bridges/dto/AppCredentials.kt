package com.vk.superapp.bridges.dto

/**
 * A token the host keeps for a mini app, with the profile fields of the account it belongs to.
 */
data class AppCredentials(
    val token: String,
    val ttlSeconds: Long?,
    val uuid: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val photo50: String?,
    val photo100: String?,
    val photo200: String?,
    val serviceInfo: String?,
)
