package silentauthinfo

import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo

/**
 * The silent-sign-in data the server hands back when it asks for a silent sign-in: the login,
 * the partial token and its session id (which stands as the token's uuid). The user is not known yet.
 */
object JalsaVelInfoFactory {
    fun create(login: String, partialToken: String, partialTokenSid: String): JalsaVelInfo =
        JalsaVelInfo(UserId.DEFAULT, partialTokenSid, partialToken, 0L, "", null, null, null, "", login)
}
