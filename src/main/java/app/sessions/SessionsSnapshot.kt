package app.sessions

import ids.IdConverter
import app.participants.ParticipantModel
import com.vk.dto.common.id.UserId

/**
 * Read-only view of the sessions.
 */
interface SessionsSnapshot {
    /** All sessions. */
    val sessions: List<ParticipantModel>

    /** First session item, or null. */
    val currentSession: ParticipantModel.Participant?
        get() = sessionItems.firstOrNull()

    /** User ID of the current session's presenter, or default if unavailable. */
    val userId: UserId
        get() = currentSession?.account?.userId ?: UserId.DEFAULT

    /** Registers a [listener] for session change notifications. */
    fun addListener(listener: SessionsChangeListener)

    /** Refreshes the sessions. */
    fun refresh()

    /**
     * Returns true if [userId] is valid.
     */
    fun hasMasterSession(): Boolean =
        IdConverter.isValid(this.userId)

    /**
     * Returns only the sessions that are participants.
     */
    val sessionItems: List<ParticipantModel.Participant>
        get() = this.sessions.filterIsInstance<ParticipantModel.Participant>()

    /**
     * Returns placeholder sessions matching [session]'s user ID.
     */
    fun getMatchingSessions(
        session: ParticipantModel.Participant
    ): List<ParticipantModel.Participant.PlaceholderParticipant> {
        // Compares the raw ID values, so placeholders match by number even when their UserId
        // objects differ. Only PlaceholderParticipant entries are returned, and no match gives an
        // empty list.
        return this.sessions
            .filterIsInstance<ParticipantModel.Participant.PlaceholderParticipant>()
            .filter { session.account.userId.value == it.userId.value }
    }
}
