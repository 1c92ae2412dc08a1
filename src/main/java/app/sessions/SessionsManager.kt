package app.sessions

import app.participants.ParticipantModel
import com.vk.superapp.sessionmanagment.api.domain.utils.exceptions.MasterSessionNotFoundException

/**
 * Write-only operations for mutating sessions.
 */
interface SessionsManager {

    /** Adds a new [model] ([ParticipantModel]). */
    @Throws(MasterSessionNotFoundException::class)
    fun addSession(model: ParticipantModel, checkMaster: Boolean = false)

    /** Removes the [model] ([ParticipantModel]). */
    fun removeSession(model: ParticipantModel)

    /** Replaces the [oldModel] ([ParticipantModel]) with the [newModel] ([ParticipantModel]). */
    @Throws(MasterSessionNotFoundException::class)
    fun replaceSession(oldModel: ParticipantModel, newModel: ParticipantModel)

    /** Updates the [session] ([ParticipantModel.Participant]) with its placeholder [items]. */
    @Throws(MasterSessionNotFoundException::class)
    fun updateSession(
        session: ParticipantModel.Participant,
        items: List<ParticipantModel.Participant.PlaceholderParticipant>,
        checkMaster: Boolean
    )
}
