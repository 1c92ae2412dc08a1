/*
 * Turns a users response list into a TvAccount by mapping only its first entry through the DTO
 * mapper and then the TV mapper.
 */
package account2

import app.dto.DtoMapper
import app.tv.mapper.TvUserMapper
import com.vk.api.generated.users.dto.UsersUserFullDto
import tv.account.TvAccount

object UserMapper : (List<UsersUserFullDto>) -> TvAccount? {

    override fun invoke(userList: List<UsersUserFullDto>): TvAccount? {
        check(userList.isNotEmpty()) { "Can't get account" }
        val user = userList.first()
        val mapped = DtoMapper.mapUser(user)
        val tvUser = TvUserMapper.toTvUser(mapped)
        // A failed TV conversion yields null.
        return if (tvUser.isFailure) null else tvUser.getOrNull()
    }
}
