/*
 * Immutable profile form values; getEmpty returns one shared instance with blank names, the empty
 * date, UNDEFINED gender and no avatar.
 */
package com.vk.auth.entername

import android.net.Uri
import com.vk.superapp.api.VkGender

internal data class ProfileData(
    val firstName: String,
    val lastName: String,
    val birthday: SimpleDate,
    val gender: VkGender,
    val avatarUri: Uri?
) {
    companion object {
        private val EMPTY = ProfileData("", "", SimpleDate.getEmpty(), VkGender.UNDEFINED, null)
        fun getEmpty() = EMPTY
    }
}
