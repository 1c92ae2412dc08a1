package app.tv.repository

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.AuthResult
import com.vk.bridges.AccountBridge
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse as a_2
import com.vk.superapp.api.states.VkAuthState
import com.vk.tv.domain.model.account.TvAccount
import java.io.IOException
import kotlinx.coroutines.flow.Flow as g_2
import io.reactivex.rxjava3.core.Single as s_2

/**
 * Authorization and phone-validation calls. Most results come back as g_2 streams.
 */
interface VkAuthRepository {
    fun isAuthorized(): Boolean
    fun getTvAccount(userId: UserId): g_2<TvAccount?>
    fun getAccountStatus(): s_2<BaseBoolIntDto>
    fun setLoggingEnabled(enable: Boolean)
    /**
     * Lets Java callers catch these checked exceptions. Kotlin callers are not forced to handle
     * them.
     */
    @Throws(VKApiExecutionException::class, IOException::class)
    suspend fun validatePhoneConfirm(phone: String, code: String, sid: String): a_2
    fun authenticate(state: VkAuthState, accountBridge: AccountBridge?): g_2<AuthResult?>
    /**
     * Callers may omit sid.
     */
    fun validatePhone(phone: String, sid: String = ""): g_2<VkAuthValidatePhoneResult>
    fun authenticateWithPhone(state: VkAuthState, phone: String, code: String, sid: String): g_2<AuthResult?>
}
