/*
 * Holds one account's profile as read-only values, plus first and last names split from the full
 * name at its first space. Equality and hashing cover all ten constructor properties, so matching
 * instances work as set members and map keys. A shared placeholder instance represents a deleted
 * account.
 */
package com.vk.bridges

import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList
import com.vk.dto.user.UserSex

class Account2(
    val uid: UserId,
    val name: String,
    val avatarUrl: String?,
    val sex: UserSex,
    val birthDate: String,
    val phone: String?,
    val domain: String? = "",
    val photoImage: ImageList? = null,
    val avatarIsNft: Boolean = false,
    val isFollowersModeOn: Boolean? = null
    ) {

    companion object {
        /**
         * Has the default id, name "DELETED", unknown sex and empty strings, and the other fields
         * keep their defaults.
         */
        val DELETED_ACCOUNT =
            Account2(UserId.DEFAULT, "DELETED", "", UserSex.UNKNOWN, "", "")
    }

    /**
     * Computed on first access: "Anna Maria Lee" gives "Anna", and a name without a space comes
     * back whole.
     */
    val firstName: String by lazy { if (name.indexOf(' ') > -1) name.substring(0, name.indexOf(' ')) else name }
    /**
     * Takes the text after the first space, so "Anna Maria Lee" gives "Maria Lee", while "Cher"
     * gives "Cher", the same as firstName.
     */
    val lastName: String by lazy { if (name.indexOf(' ') > -1) name.substring(name.indexOf(' ') + 1, name.length) else name }
    val isFemale: Boolean = sex === UserSex.FEMALE

    /**
     * Checks all ten constructor properties. firstName, lastName and isFemale derive from name and
     * sex, so they need no check of their own.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Account2) return false

        if (uid != other.uid) return false
        if (name != other.name) return false
        if (avatarUrl != other.avatarUrl) return false
        if (sex != other.sex) return false
        if (birthDate != other.birthDate) return false
        if (phone != other.phone) return false
        if (domain != other.domain) return false
        if (photoImage != other.photoImage) return false
        if (avatarIsNft != other.avatarIsNft) return false
        if (isFollowersModeOn != other.isFollowersModeOn) return false

        return true
    }

    /**
     * Combines the same ten properties as equals with factor 31, each null adding 0, so equal
     * accounts always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + sex.hashCode()
        result = 31 * result + birthDate.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (photoImage?.hashCode() ?: 0)
        result = 31 * result + (if (avatarIsNft) 1 else 0)
        result = 31 * result + (isFollowersModeOn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Account(uid=$uid, name=$name, avatarUrl=$avatarUrl, sex=$sex, birthDate=$birthDate, phone=$phone, domain=$domain, photoImage=$photoImage, avatarIsNft=$avatarIsNft, isFollowersModeOn=$isFollowersModeOn)"
    }



}
