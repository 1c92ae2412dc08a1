/*
 * Compares the old and new session lists from SessionsChangeData, keeping only Participant
 * entries, and classifies the difference as a SessionChange. resolveChange tries logout, then
 * addition, then switch, and falls back to Default. The three checks need different size relations
 * between the lists (one fewer, more, equal), so at most one can match.
 */
package app.session

import app.participants.ParticipantModel
import app.sessions.SessionsChangeData
import com.vk.dto.common.id.UserId

class SessionResolver(sessionsChangeData: SessionsChangeData) {
    val oldSessions: List<ParticipantModel> = sessionsChangeData.oldSessions
    val newSessions: List<ParticipantModel> = sessionsChangeData.newSessions
    val oldAccountItems: List<ParticipantModel.Participant> = filterAccounts(oldSessions)
    val newAccountItems: List<ParticipantModel.Participant> = filterAccounts(newSessions)

    fun findNewestUserId(): UserId? {
        // Example: old [A] and new [A, B] gives B; if every new user id already appears in the old
        // list, null is returned even though the list grew.
        return if (newAccountItems.size > oldAccountItems.size) {
            // This reports the first entry of the new list whose user id is missing from the old
            // list.
            newAccountItems.firstOrNull { item ->
                oldAccountItems.none { it.account.userId == item.account.userId }
            }?.account?.userId
        } else {
            null
        }
    }

    fun findSwitchedPair(): Pair<ParticipantModel.Participant, ParticipantModel.Participant>? {
        // Only the first entries are compared: old [A, B] and new [B, A] gives the pair (A, B),
        // while a change further down the list gives null.
        return if (oldAccountItems.isNotEmpty() && newAccountItems.isNotEmpty() && oldAccountItems.size == newAccountItems.size &&
            newAccountItems[0].account.userId != oldAccountItems[0].account.userId
        ) {
            oldAccountItems[0] to newAccountItems[0]
        } else {
            null
        }
    }

    fun filterAccounts(list: List<ParticipantModel>): List<ParticipantModel.Participant> {
        return list.filterIsInstance<ParticipantModel.Participant>()
    }

    fun findLoggedOutId(): UserId? {
        // Exactly one removal is recognised; dropping two or more accounts returns null.
        if (oldAccountItems.size - 1 == newAccountItems.size) {
            // contains relies on equals, so example old [A, B, C] and new [A, C] gives B's user
            // id.
            val filter = oldAccountItems.filter { !newAccountItems.contains(it) }
            return filter.firstOrNull()?.account?.userId
        }
        return null
    }

    fun resolveChange(): SessionChange {
        val loggedOut = this.findLoggedOutId()
        if (loggedOut != null) {
            return SessionChange.Logout(loggedOut)
        }
        val newestUserId = this.findNewestUserId()
        if (newestUserId != null) {
            return SessionChange.Added(newestUserId)
        }
        val switchedPair = this.findSwitchedPair()
        if (switchedPair != null) {
            return SessionChange.SessionsSwitch(switchedPair.first, switchedPair.second)
        }
        return SessionChange.Default
    }
}
