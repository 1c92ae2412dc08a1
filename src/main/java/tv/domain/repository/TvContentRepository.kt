/*
 * Reactive gateway for TV content. Every read returns an Observable of TvMediaStore, whether for
 * the home screen, a catalog page, a profile's media or content, suggestion details or a search.
 * Writes return Completables that finish without a value. Paged reads take an explicit page
 * number, and the profile variants add the profile whose catalog is read.
 */
package tv.domain.repository

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.suggestion.TvSuggestion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import tv.media.TvMediaStore

interface TvContentRepository {
    fun observeHome(): Observable<TvMediaStore>
    fun observeCatalog(catalogEntry: TvMediaContainerLink, page: Int): Observable<TvMediaStore>
    fun observeProfileCatalog(
        profile: TvProfile,
        catalogEntry: TvMediaContainerLink,
        page: Int
    ): Observable<TvMediaStore>

    fun observeProfileCatalogContent(
        profile: TvProfile,
        catalogEntry: TvMediaContainerLink,
        page: Int
    ): Observable<TvMediaStore>


    fun getSuggestionDetails(suggestion: TvSuggestion): Observable<TvMediaStore>
    fun searchSuggestions(query: String): Observable<TvMediaStore>
    fun observeProfileMedia(profile: TvProfile, page: Int): Observable<TvMediaStore>
    fun observeProfileContent(profile: TvProfile, page: Int): Observable<TvMediaStore>

    /**
     * Favorites and watchlist are keyed by a Long id plus an Int type. The watchlist pair is
     * overloaded below with an owner-based signature, so the argument types pick the overload.
     */
    fun addToFavorites(id: Long, type: Int, title: String): Completable
    fun removeFromFavorites(id: Long, type: Int, title: String): Completable
    fun addToWatchlist(id: Long, type: Int): Completable
    fun removeFromWatchlist(id: Long, type: Int): Completable

    /**
     * A single video of an owner: likes, and the watchlist by owner, id and access key.
     */
    fun addLike(ownerId: Long, id: Int): Completable
    fun removeLike(ownerId: Long, id: Int): Completable
    fun addToWatchlist(ownerId: Long, id: Int, accessKey: String?): Completable
    fun removeFromWatchlist(ownerId: Long, id: Int, accessKey: String?): Completable
}
