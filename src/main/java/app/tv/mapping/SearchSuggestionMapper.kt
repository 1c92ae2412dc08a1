/*
 * Maps an audio search suggestion to a TV suggestion inside runCatching; a missing title becomes
 * empty text.
 */
package app.tv.mapping

import com.vk.api.generated.audio.dto.AudioSearchSuggestionDto
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.suggestion.TvSuggestion

internal fun AudioSearchSuggestionDto.asDto(): AudioSearchSuggestionDto = this

internal fun AudioSearchSuggestionDto.toSuggestion(): Result<TvSuggestion> = runCatching {
    TvSuggestion(
        text = title ?: "",
        type = type(),
        trackCode = trackCode?.let { TvTrackCode(it) },
    )
}

internal fun AudioSearchSuggestionDto.type(): TvSuggestion.Type = when {
    // Only the exact string "recent" maps to Recent; any other value, or null, gives None.
    type == "recent" -> TvSuggestion.Type.Recent
    else -> TvSuggestion.Type.None
}
