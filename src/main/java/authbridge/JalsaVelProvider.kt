/*
 * Maps the sign-in core's silent-token exchange onto the app's own JalsaVelResult.Outcome type.
 * Callers get either a Success with a token and uid, or a Failure with a message.
 */
package authbridge

import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.jalsavel.JalsaVelInfo
import jalsavel.JalsaVelResult

/**
 * Signs in with a silent token through the sign-in core's [SilentTokenExchanger].
 */
class JalsaVelProvider(
    private val exchanger: SilentTokenExchanger = AuthInternalProvider.silentTokenExchanger,
) {
    /**
     * When no user is given, a VkFastLoginModifiedUser is built from info with null as its second
     * argument. An exception thrown by the exchanger is not caught here.
     */
    fun authorize(info: JalsaVelInfo, user: VkFastLoginModifiedUser?, source: JalsaVelSource): JalsaVelResult.Outcome =
        when (val result = exchanger.exchangeSilentToken(info, user ?: VkFastLoginModifiedUser(info, null), source)) {
            is SilentTokenExchanger.JalsaVelResult.Success -> JalsaVelResult.Outcome.Success(result.getAccessToken(), result.getUid())
            is SilentTokenExchanger.JalsaVelResult.Error -> JalsaVelResult.Outcome.Failure(result.getMessage())
        }
}
