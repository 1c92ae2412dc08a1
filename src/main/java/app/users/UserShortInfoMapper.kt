package app.users

import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * Маппер для преобразования FriendsGetFieldsResponseDto в WebUserShortInfo
 */
class UserShortInfoMapper(
    val imageMapper: UserImageMapper
) {
    /**
     * Преобразует FriendsGetFieldsResponseDto в список WebUserShortInfo
     * @param dto DTO с информацией о пользователях
     * @return Список объектов WebUserShortInfo
     */
    fun mapFriends(dto: FriendsGetFieldsResponseDto): List<WebUserShortInfo> {
        // Null names become empty strings. The nullable flags t() and b() count as false when
        // null. The female flag is true only for BaseSexDto.FEMALE.
        return dto.a().map { user ->
            WebUserShortInfo(
                user.h(),
                user.d() ?: "",
                user.i() ?: "",
                user.p() == BaseSexDto.FEMALE,
                user.t() == true,
                user.b() == true,
                imageMapper.mapUserImage(user),
                user.c()?.title
            )
        }
    }
}
