package app.tv.mapper

import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.stats.TvTrackCode
import tv.account.TvAccount

// Maps an API user DTO to the TV user profile and to the account of the signed-in user.
object TvUserMapper {

    fun passThrough(dto: UsersUserFullDto): UsersUserFullDto = dto

    /**
     * Any exception becomes a failed Result. A missing, zero or negative followers count gives 0.
     */
    fun toTvUserWithStatus(user: UsersUserFullDto): Result<TvUser> = runCatching {
        TvUser(
            id = user.id.value,
            firstName = user.firstName.orEmpty(),
            lastName = user.lastName.orEmpty(),
            members = user.followersCount?.takeIf { it > 0 }?.toLong() ?: 0L,
            image = user.toTvImage(),
            trackCode = user.trackCode?.let(::TvTrackCode),
        )
    }

    /**
     * The user DTO carries no birth date or mobile phone, so both stay empty. A missing sex gives 0.
     */
    fun toTvUser(user: UsersUserFullDto): Result<TvAccount> = runCatching {
        TvAccount(
            id = user.id.value,
            firstName = user.firstName.orEmpty(),
            lastName = user.lastName.orEmpty(),
            image = user.toTvImage(),
            birthDate = "",
            mobilePhone = "",
            sex = user.sex?.value ?: 0,
        )
    }

    // Only sizes that have a url are added, smallest first, so the list can be empty.
    private fun UsersUserFullDto.toTvImage(): TvImage = TvImageFactory.ofMultiSize(
        buildList {
            photo50?.let { add(TvSize.of(50, 50) to TvUrl(it)) }
            photo100?.let { add(TvSize.of(100, 100) to TvUrl(it)) }
            photo200?.let { add(TvSize.of(200, 200) to TvUrl(it)) }
            photo400?.let { add(TvSize.of(400, 400) to TvUrl(it)) }
        }
    )
}
