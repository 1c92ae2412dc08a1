/*
 * Describes how a session list changed, as produced by SessionResolver.resolveChange, with Default
 * when no specific change is detected.
 */
package app.session

import app.participants.ParticipantModel
import com.vk.dto.common.id.UserId

sealed interface SessionChange {
    data class Logout(val logoutId: UserId) : SessionChange
    data class SessionsSwitch(val oldSession: ParticipantModel.Participant, val newSession: ParticipantModel.Participant) : SessionChange
    data class Added(val addedId: UserId) : SessionChange
    data object Default : SessionChange
}
