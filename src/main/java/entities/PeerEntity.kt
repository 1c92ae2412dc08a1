package entities

import com.vk.dto.common.Peer
import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.im.ImageList
import com.vk.dto.user.OnlineInfo
import com.vk.dto.user.UserSex
import com.vk.dto.user.VisibleStatus
import com.vk.im.engine.models.users.UserNameCase

/**
 * A messenger peer's profile (user, group, contact or e-mail): its kind, its peer id and its name. The members
 * that only some kinds have (a user's sex, domain and name cases, a group's image list) answer a neutral value
 * for the kinds that have none.
 */
interface PeerEntity {
    val id: Long
    val avatarIsNft: Boolean get() = false

    fun getPeerType(): Peer.Type
    fun getPeerId(): Long = id
    fun peerType(): Peer.Type = getPeerType()
    fun peerId(): Long = getPeerId()

    fun name(): String
    val normalizedName: String get() = name().lowercase()
    fun getName(c: UserNameCase): String = name()
    fun getString(c: UserNameCase): String = name()
    fun fullName(c: UserNameCase): String = getName(c)
    fun shortName(c: UserNameCase): String = getString(c)

    val verifyInfo: VerifyInfo get() = VerifyInfo()
    val domain: String get() = ""
    fun getScreenName(): String = domain
    fun hasCustomDomain(): Boolean = false
    fun hasFakeDomain(): Boolean = hasCustomDomain()
    fun getImageList(): ImageList = ImageList()
    fun getAvatarUrl(): ImageList = getImageList()

    val sex: UserSex get() = UserSex.UNKNOWN
    fun sex(): UserSex = sex
    val online: OnlineInfo get() = VisibleStatus.EMPTY
    val mobilePhone: String get() = ""
    fun phoneNumber(): String = mobilePhone
}
