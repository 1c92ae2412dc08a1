/*
 * Removes placeholder participants from a list and collects the user ids of the remaining
 * accounts.
 */
package app.tvusers

import app.participants.ParticipantModel
import com.vk.dto.common.id.UserId

internal fun List<ParticipantModel.Participant>.withoutPlaceholders(): List<ParticipantModel.Participant> =
    filterNot { it is ParticipantModel.Participant.PlaceholderParticipant }

internal fun List<ParticipantModel.Participant>.toUserIds(): List<UserId> =
    withoutPlaceholders().map { it.account.userId }
