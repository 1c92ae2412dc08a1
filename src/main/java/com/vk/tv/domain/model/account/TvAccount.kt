/*
 * Carries a user's identity, contact, age and deletion data as a Parcelable. The optional parent
 * links to another account, and construction fails when the id is negative.
 */
package com.vk.tv.domain.model.account

import android.os.Parcelable
import com.vk.bridges.ProfileType
import com.vk.tv.domain.model.TvImage
import kotlinx.parcelize.Parcelize

@Parcelize
data class TvAccount(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val image: TvImage,
    val birthDate: String,
    val mobilePhone: String,
    val sex: Int,
    val parent: TvAccount? = null,
    val profileType: ProfileType,
    val ageMark: Int,
    val ageGroup: Int,
    val isDeleted: Boolean,
) : Parcelable {

    init {
        require(id >= 0) { "invalid id value, must be more than or equal to 0" }
    }
}
