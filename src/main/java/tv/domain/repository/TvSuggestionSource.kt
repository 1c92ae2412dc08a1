/*
 * Supplies suggestion lists as streams, either by an optional query, by similarity to one
 * suggestion, or as recommendations.
 */
package tv.domain.repository

import com.vk.tv.domain.model.suggestion.TvSuggestion
import io.reactivex.rxjava3.core.Observable

interface TvSuggestionSource {
    fun getSuggestionsByQuery(query: String?): Observable<List<TvSuggestion>>
    fun getSimilarSuggestions(suggestion: TvSuggestion): Observable<List<TvSuggestion>>
    fun getRecommendations(): Observable<List<TvSuggestion>>
}
