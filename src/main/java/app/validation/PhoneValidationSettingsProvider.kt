package app.validation

import com.vk.api.sdk.VKApiManager
import com.vk.dto.common.id.UserId

/**
 * What phone validation needs from the API side: the API manager and the signed-in user, both
 * looked up when asked for, not when this provider is built.
 */
class PhoneValidationSettingsProvider(
    val apiManager: () -> VKApiManager,
    val userId: () -> UserId,
)
