/*
 * Builds the signed-in account's list of related sessions and pushes it into session management.
 * The current session is mapped to credentials, which are traded for exchange tokens and then for
 * refresh tokens. Each step needs the previous step's output, so the order is fixed. The resulting
 * participants, master first, are handed to the session managers and the accounts store. A missing
 * session or unmappable credentials gives an empty list.
 */
package com.vk.tv.base.multiaccount

import authtokens.TokenRepository
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.api.generated.auth.dto.AuthUserExchangeTokenDto
import com.vk.api.generated.users.dto.UsersUserProfileTypeDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.superapp.sessionmanagment.api.domain.utils.exceptions.MasterSessionNotFoundException
import com.vk.tv.base.auth.TvAuthBridge
import listutils.toReadOnlyList
import sessionmapping.SessionMapper
import app.participants.ParticipantModel
import superapp.SuperappSdkInternalExtended

class TvRelatedSessionSupportDelegate(
    private val authManager: TvAuthBridge,
    private val tokenRepository: TokenRepository,
    private val sessionManagement: SessionManagementComponent,
) {

    suspend fun loadRelatedSessions(): List<ParticipantModel.Participant> {
        val masterSession = authManager.currentSession
        if (masterSession == null) {
            return emptyList()
        }

        val authResult = SessionMapper.toAuthResult(masterSession)
        if (authResult == null) {
            return emptyList()
        }

        val exchangeTokens = tokenRepository.getExchangeTokens(
            userId = authResult.userId,
            accessToken = authResult.accessToken,
        )

        // Despite its name, this holds every non-null user token from the exchange response, and
        // that list is what getRefreshTokens receives.
        val refreshToken = exchangeTokens.getAccessTokens()

        val refreshTokens = tokenRepository.getRefreshTokens(refreshToken)

        val participants = exchangeTokens.buildSessionList(refreshTokens).toMutableList()

        syncSessions(participants)

        return participants
    }

    private fun AuthGetExchangeTokenResponseDto.buildSessionList(
        refreshTokens: AuthRefreshTokensResponseDto,
    ): List<ParticipantModel.Participant> {
        // The master is the first user whose profile type is NORMAL. A null users list or no such
        // user throws instead of returning empty.
        val userId = this.users
            ?.firstOrNull { it.profileType == UsersUserProfileTypeDto.NORMAL }
            ?.userId
            ?: throw MasterSessionNotFoundException("Not found masterSession during authorization")

        val mainSession = refreshTokens.tokens
            .find { it.userId.value == userId.value }
            ?.let { SessionMapper.toMasterParticipant(it) }

        // Every other refresh token becomes a related participant tied to the master's id.
        // getProfileType can throw here.
        val findAllResult = refreshTokens.tokens
            .filter { it.userId.value != userId.value }
            .map {
                SessionMapper.toRelatedParticipant(
                    it,
                    userId,
                    getProfileType(it.userId, this.users),
                )
            }

        // This check runs after the related list is built, so a profile-type failure still throws
        // even when the master has no refresh token.
        if (mainSession == null) return emptyList()

        val participants = listOf(mainSession).toMutableList()
        participants.addAll(findAllResult)

        return participants.toReadOnlyList()
    }

    private fun AuthGetExchangeTokenResponseDto.getAccessTokens(): List<String> =
        this.users
            ?.mapNotNull { it.token }
            .orEmpty()

    /**
     * Finds the user by raw id value. A missing user, a null type, or a null from fromValue throws
     * IllegalAccessException.
     */
    private fun getProfileType(id: UserId, profile: List<AuthUserExchangeTokenDto>?): AccountProfileType =
        AccountProfileType.fromValue(profile?.firstOrNull { it.userId.value == id.value }?.profileType?.value)
            ?: throw IllegalAccessException("AccountProfileType not found")

    private fun syncSessions(userInfo: List<ParticipantModel.Participant>) {
        // Only a NORMAL participant starts syncing. With none, no manager or store is touched.
        val mainSession = userInfo.filter { it.account.profileType == AccountProfileType.NORMAL }.firstOrNull()

        mainSession?.let {
            // Read before updateSession, then used afterwards to find the same user among the
            // updated items.
            val currentMasterSession = authManager.getUserId()
            sessionManagement.sessionsManager.updateSession(
                session = it,
                items = userInfo.filterIsInstance<ParticipantModel.Participant.PlaceholderParticipant>(),
                checkMaster = true,
            )

            // Matches by raw id value. When nothing matches, no session is re-added.
            val activeSession =
                sessionManagement.sessionManager.sessionItems.find { it.account.userId.value == currentMasterSession.value }

            if (activeSession != null) {
                sessionManagement.sessionsManager.addSession(activeSession)
            }

            // The accounts store is refreshed last, from the sessions held after the updates
            // above.
            SuperappSdkInternalExtended.getAccountsStore()
                .updateAccounts(SessionMapper.toUserSessions(sessionManagement.sessionManager.sessions))
        }
    }
}
