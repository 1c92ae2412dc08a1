package app.users

import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth

/**
 * Маппер для преобразования ответов API, связанных с аутентификацией, в VkRestoreInstantAuth
 */
class RestoreInstantAuthMapper {
    /**
     * Преобразует RestoreGetInstantAuthByNotifyInfoResponseDto в VkRestoreInstantAuth
     * @param dto DTO с информацией об мгновенной аутентификации
     * @return VkRestoreInstantAuth с информацией об аутентификации
     */
    fun mapInstantAuth(dto: RestoreGetInstantAuthByNotifyInfoResponseDto): VkRestoreInstantAuth {
        // i() is widened to Long, with 0 when missing. A missing h() resolves the status from code
        // 0, and a missing a() becomes an empty string.
        return VkRestoreInstantAuth(
            dto.b(),
            dto.i()?.toLong() ?: 0L,
            dto.g(),
            VkRestoreInstantAuth.Status.a.a(dto.h() ?: 0),
            dto.c(),
            dto.d(),
            dto.f(),
            dto.a() ?: ""
        )
    }
}
