/*
 * Declares the reads behind the TV screens, each returning an RxJava Observable that callers
 * subscribe to for the data. Most return a media container; getTopContent returns a plain list of
 * content items.
 */
package app.tv

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.section.TvSection
import io.reactivex.rxjava3.core.Observable

/**
 * Content for the TV screens: containers of media by link, section, profile, category, show or
 * playlist (ContentRepositoryImpl).
 */
interface TvContentRepository {
    fun getTopContent(limit: Int): Observable<List<TvContent>>

    /**
     * Resolves a container from a url string rather than from a typed link as getLinkContainer
     * does.
     */
    fun getContainerByUrl(url: String): Observable<TvMediaContainer>

    fun getProfileContainer(profile: TvProfile, count: Int): Observable<TvMediaContainer>

    fun getLinkContainer(link: TvMediaContainerLink): Observable<TvMediaContainer>

    fun getCategoryContainer(category: Int, sectionId: Long, count: Int): Observable<TvMediaContainer>

    fun getSectionContainer(section: TvSection, count: Int): Observable<TvMediaContainer>

    /**
     * Show and playlist containers take no count, unlike the profile, category and section ones.
     */
    fun getShowContainer(show: TvShow): Observable<TvMediaContainer>

    fun getPlaylistContainer(playlist: TvPlaylist): Observable<TvMediaContainer>

    fun getRecommendations(content: TvContent, count: Int): Observable<TvMediaContainer>
}
