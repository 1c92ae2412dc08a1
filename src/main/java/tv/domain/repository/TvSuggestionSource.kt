package tv.domain.repository

import com.vk.tv.domain.model.suggestion.TvSuggestion
import io.reactivex.rxjava3.core.Observable as Observable2

interface TvSuggestionSource {
    /**
     * The query may be null, and results come as whole lists rather than single suggestions.
     */
    fun getSuggestionsByQuery(query: String?): Observable2<List<TvSuggestion>>
    fun getSimilarSuggestions(suggestion: TvSuggestion): Observable2<List<TvSuggestion>>
    fun getRecommendations(): Observable2<List<TvSuggestion>>
}
