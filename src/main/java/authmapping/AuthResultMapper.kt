package authmapping

import app.participants.ParticipantModel
import com.vk.api.sdk.ApiCredentials

/**
 * Reads a stored session as the credentials the API client signs requests with.
 */
object AuthResultMapper {

    fun toAuthResult(session: ParticipantModel.Participant): ApiCredentials = with(session) {
        ApiCredentials(
            accessToken = token.accessToken,
            secret = null,
            expiresInSec = token.expiresIn,
            createdMs = token.created,
            userId = account.userId,
        )
    }
}
