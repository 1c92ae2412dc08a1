/*
 * Holds a user's account data and derives first name, last name and a female flag from it.
 */
package com.vk.bridges

import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList
import com.vk.dto.user.UserSex

/** Базовый набор данных аккаунта пользователя.
 */
data class Account(
    val uid: UserId,
    val name: String,
    val avatarUrl: String?,
    val sex: UserSex,
    val birthDate: String,
    val phone: String?,
    val joinedDate: Long = 0,
    val domain: String? = "",
    val photoImage: ImageList? = null,
    val avatarIsNft: Boolean = false,
    val isFollowersModeOn: Boolean? = null,
    val verifyInfo: VerifyInfo? = null
) {
    /**
     * Takes the text before the first space, so "Anna Maria Lee" gives "Anna"; a name with no
     * space is returned whole.
     */
    val firstName: String by lazy { if (name.indexOf(' ') > -1) name.substring(0, name.indexOf(' ')) else name }
    /**
     * Takes everything after the first space, so "Anna Maria Lee" gives "Maria Lee"; with no space
     * it equals firstName.
     */
    val lastName: String by lazy { if (name.indexOf(' ') > -1) name.substring(name.indexOf(' ') + 1, name.length) else name }
    val isFemale: Boolean = sex == UserSex.FEMALE

    companion object {
        // Stub for UserId.DEFAULT
        private val STUB = Account(
            uid = UserId.DEFAULT,
            name = "DELETED",
            avatarUrl = "",
            sex = UserSex.UNKNOWN,
            birthDate = "",
            phone = ""
        )
    }
}
