/*
 * Immutable profile holder with a middle name; as a plain class it compares by identity.
 */
package com.vk.auth.entername

import android.net.Uri
import com.vk.superapp.api.VkGender

internal class ProfileSnapshot(
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val gender: VkGender,
    val avatarUri: Uri?,
    val birthday: SimpleDate
)
