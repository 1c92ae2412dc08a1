/*
 * Maps a stored TV account field by field into the bridge's Account object.
 */
package accountmapping

import com.vk.bridges.Account
import com.vk.dto.common.id.UserId
import com.vk.dto.user.UserSex
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.account.TvAccount

/**
 * Converts the stored TV account to the bridge's [Account].
 */
object AccountMapper {

    fun toAccount(account: TvAccount): Account = with(account) {
        // The name is first and last name joined by one space, and the avatar is the image URL
        // asked for at 400 by 400.
        Account(
            uid = UserId(id),
            name = "$firstName $lastName",
            avatarUrl = image.urlFor(TvSize.of(400, 400)).url,
            sex = UserSex.fromCode(sex),
            birthDate = birthDate,
            phone = mobilePhone,
        )
    }
}
