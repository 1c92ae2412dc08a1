/*
 * Declares authorization and phone-validation operations in several styles: plain synchronous
 * calls for isAuthorized and setLoggingEnabled, and an RxJava Single for account status. It also
 * uses Kotlin Flows for the account and auth results, and one suspend call that confirms a phone
 * code.
 */
package app.tv.repository

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.AuthResult
import com.vk.bridges.AccountBridge
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.states.VkAuthState
import com.vk.tv.domain.model.account.TvAccount
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import io.reactivex.rxjava3.core.Single

/**
 * Authorization and phone-validation calls. Most results come back as Flow streams.
 */
interface VkAuthRepository {
    fun isAuthorized(): Boolean
    fun getTvAccount(userId: UserId): Flow<TvAccount?>
    fun getAccountStatus(): Single<BaseBoolIntDto>
    fun setLoggingEnabled(enable: Boolean)
    @Throws(VKApiExecutionException::class, IOException::class)
    suspend fun validatePhoneConfirm(phone: String, code: String, sid: String): VkAuthConfirmResponse
    /**
     * accountBridge may be null, and the Flow may emit a null AuthResult.
     */
    fun authenticate(state: VkAuthState, accountBridge: AccountBridge?): Flow<AuthResult?>
    /**
     * sid has a default, so callers may pass only the phone.
     */
    fun validatePhone(phone: String, sid: String = ""): Flow<VkAuthValidatePhoneResult>
    fun authenticateWithPhone(state: VkAuthState, phone: String, code: String, sid: String): Flow<AuthResult?>
}
