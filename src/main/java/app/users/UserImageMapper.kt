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
            WebImageSize(dto.photo50 ?: "", 50, 50),
            WebImageSize(dto.photo100 ?: "", 100, 100),
            WebImageSize(dto.photo200 ?: "", 200, 200),
            WebImageSize(dto.photo400 ?: "", 400, 400)
        )
    )
}
