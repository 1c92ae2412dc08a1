package app.sessions

import app.participant.ParticipantModel

/**
 * Immutable snapshot of session state before and after a mutation.
 */
data class SessionsChangeData(
    val oldSessions: List<ParticipantModel>,
    val newSessions: List<ParticipantModel>,
)
