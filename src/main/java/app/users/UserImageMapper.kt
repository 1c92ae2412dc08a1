package app.users

import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize

/**
 * Маппер для преобразования DTO пользователей в изображения профиля
 */
class UserImageMapper {

    /**
     * Маппинг DTO пользователя в объект WebImage
     * @param dto Информация о пользователе
     * @return WebImage с URL и размерами фотографий пользователя
     */
    fun mapUserImage(dto: UsersUserFullDto) = WebImage(
        listOf(
            WebImageSize(dto.o() ?: "", 50, 50),
            WebImageSize(dto.l() ?: "", 100, 100),
            WebImageSize(dto.m() ?: "", 200, 200),
            WebImageSize(dto.n() ?: "", 400, 400)
        )
    )
}
