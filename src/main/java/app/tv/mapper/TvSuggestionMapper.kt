package app.tv.mapper

import app.tv.mapping.toSuggestion
import com.vk.api.generated.audio.dto.AudioSearchSuggestionDto
import com.vk.tv.domain.model.suggestion.TvSuggestion

// The search suggestion mapping of app.tv.mapping, under the name the data layer calls.
object TvSuggestionMapper {

    fun passThrough(dto: AudioSearchSuggestionDto): AudioSearchSuggestionDto = dto

    fun toTvSuggestion(suggestion: AudioSearchSuggestionDto): Result<TvSuggestion> = suggestion.toSuggestion()
}
