package app.sessions

import app.participants.ParticipantModel

/**
 * Immutable snapshot of session state before and after a mutation.
 */
data class SessionsChangeData(
    val oldSessions: List<ParticipantModel>,
    val newSessions: List<ParticipantModel>,
)
