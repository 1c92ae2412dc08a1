package silentinfo

import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo

/**
 * The silent-sign-in data the server hands back when it asks for a silent sign-in: its silent
 * token and uuid and the external service it came through ([additionalInfo] has no place in a
 * [JalsaVelInfo]). The user is not known yet.
 */
object JalsaVelInfoFactory {
    fun create(
        token: String,
        uuid: String,
        additionalInfo: String?,
        externalOauthService: String? = null,
    ): JalsaVelInfo =
        JalsaVelInfo(UserId.DEFAULT, uuid, token, 0L, "", null, null, null, "", null, externalOauthService)
}
