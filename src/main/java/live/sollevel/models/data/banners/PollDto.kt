/*
 * Immutable poll payload that Moshi reads from JSON and that @Parcelize makes Parcelable.
 */
package live.sollevel.models.data.banners

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.sollevel.models.data.slots.BaseSlotDto

/**
 * Each Json name matches its property. The nullable ones (votesCount, votersCount, pointsBank,
 * topVoters and streamSlot) may be absent or null in JSON, and PollDtoJsonAdapter requires all the
 * others.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PollDto(
    @param:Json(name = "id")
    val id: Long,
    @param:Json(name = "state")
    val state: String,
    @param:Json(name = "duration")
    val duration: Long,
    @param:Json(name = "title")
    val title: String,
    @param:Json(name = "votesCount")
    val votesCount: Int?,
    @param:Json(name = "votersCount")
    val votersCount: Int?,
    @param:Json(name = "pointsBank")
    val pointsBank: Int?,
    @param:Json(name = "decisions")
    val decisions: List<ChoiceDto>,
    @param:Json(name = "createdAt")
    val createdAt: Long,
    @param:Json(name = "allowAdditionalVotes")
    val allowAdditionalVotes: Boolean,
    @param:Json(name = "votePrice")
    val votePrice: Int,
    @param:Json(name = "topVoters")
    val topVoters: List<TopVoterDto>?,
    @param:Json(name = "creator")
    val creator: PollUserDto,
    @param:Json(name = "hideResults")
    val hideResults: Boolean,
    @param:Json(name = "streamSlot")
    val streamSlot: BaseSlotDto?,
) : Parcelable
