package sessionmapping

import app.accounts.AuthToken
import app.accounts.ParticipantAccount
import app.participants.ParticipantModel
import authmapping.AuthResultMapper
import com.vk.api.generated.auth.dto.AuthRefreshTokensItemDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * Maps between the stored sessions and the auth answers of the related accounts.
 */
object SessionMapper {

    fun toAuthResult(session: ParticipantModel.Participant) = AuthResultMapper.toAuthResult(session)

    /**
     * The master account's session from its refreshed token.
     */
    fun toMasterParticipant(item: AuthRefreshTokensItemDto): ParticipantModel.Participant =
        ParticipantModel.Participant(item.toAuthToken(), ParticipantAccount(item.userId, AccountProfileType.NORMAL))

    /**
     * A related account of the master account [masterUserId], listed under it with its own token.
     */
    fun toRelatedParticipant(
        item: AuthRefreshTokensItemDto,
        masterUserId: UserId,
        profileType: AccountProfileType,
    ): ParticipantModel.Participant.PlaceholderParticipant =
        ParticipantModel.Participant.PlaceholderParticipant(item.toAuthToken(), ParticipantAccount(item.userId, profileType))

    /**
     * The signed-in sessions of the list, without the other entries.
     */
    fun toUserSessions(sessions: List<ParticipantModel>): List<ParticipantModel.Participant> =
        sessions.filterIsInstance<ParticipantModel.Participant>()

    private fun AuthRefreshTokensItemDto.toAuthToken() =
        AuthToken(accessToken = accessToken, expiresIn = expiresIn, created = System.currentTimeMillis(), webview = null)
}
