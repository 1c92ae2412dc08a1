/*
 * Converts several account and auth API responses into app models: anonymous toggles, password
 * check results, initial password check factors and a short profile. Each method works on its own
 * argument alone and keeps no state between calls.
 */
package app.users

import account.AccountAnonymousFeature
import account.AccountAnonymousToggles
import account.ProfileShortInfo
import app.dto.userid.UserIdUtils
import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountUserSettingsDto
import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse

class ResponseMapper {
    
    fun mapToggles(dto: AccountGetTogglesResponseDto): AccountAnonymousToggles {
        val features = dto.a().map { w ->
            AccountAnonymousFeature(w.b(), w.a(), w.c())
        }
        
        return AccountAnonymousToggles(dto.b(), features)
    }

    
    fun mapCheckPassword(dto: AccountCheckPasswordResponseDto): AccountCheckPasswordResponse {
        return AccountCheckPasswordResponse(
            AccountCheckPasswordResponse.SecurityLevel.a.a(dto.a().c()),
            dto.b(),
        )
    }

    
    fun mapInitPasswordCheck(dto: AuthInitPasswordCheckResponseDto): InitPasswordCheckResponse {
        return InitPasswordCheckResponse(
            InitPasswordCheckResponse.AccessFactor.a.a(dto.a().c()),
            dto.b()?.let {
                // The second factor is optional, so a null b() leaves it null and no default
                // factor is mapped.
                InitPasswordCheckResponse.AccessFactor2.a.a(it.c())
            },
        )
    }

    
    fun mapUserSettings(dto: AccountUserSettingsDto): ProfileShortInfo {
        // Payload is built only when f() is a Map; a missing or differently typed app_id becomes 0
        // and user_id becomes 0L, so an Integer user_id, for example, fails the Long cast and maps
        // to 0L.
        val payload = (dto.f() as? Map<*, *>)?.let { map ->
            ProfileShortInfo.Payload(
                map["app_id"] as? Int ?: 0,
                UserIdUtils.fromLong(
                    map["user_id"] as? Long ?: 0L
                ),
            )
        }
        return ProfileShortInfo(
            dto.a(),
            dto.b(),
            dto.c(),
            dto.d(),
            null,
            dto.g(),
            payload,
        )
    }
}
