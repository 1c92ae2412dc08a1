/*
 * Parcelable pair of a username and a nullable password.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VkAuthCredentials(
    val username: String,
    val password: String?
) : Parcelable
