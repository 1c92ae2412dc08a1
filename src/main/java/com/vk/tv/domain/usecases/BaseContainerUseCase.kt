/*
 * Gathers media from a paged source into one container. loadContainer calls the caller's loader
 * with the current next link (null at first), appends that page's items of the requested types,
 * and resubscribes until enough items are gathered or no link remains. buildContainer wraps the
 * list and the final link into the emitted container.
 */
package com.vk.tv.domain.usecases

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable

abstract class BaseContainerUseCase {
    /**
     * Thrown only inside loadContainer to force a resubscription; retryWhen absorbs it, so
     * subscribers never receive it.
     */
    object InsufficientItemsException : Throwable()

    fun loadContainer(
        count: Int,
        types: Set<TvMediaContentType>,
        loader: (link: TvMediaContainerLink?) -> Observable<TvMediaContainer>,
    ): Observable<TvMediaContainer> {
        /**
         * Both holders are created once per loadContainer call and survive every retry, so each
         * new attempt starts from the last link and appends to the same list.
         */
        val link = Ref.ObjectRef<TvMediaContainerLink>()
        val medias = mutableListOf<TvMedia>()
        // Loads page after page via the next link until at least [count] items are collected
        return Observable.defer {
            loader(link.element)
        }
            .map { media ->
                link.element = media.getLink(*types.toTypedArray())
                medias.addAll(media.getMedia(*types.toTypedArray()))

                // With count 20 and pages of 8, the totals 8 and 16 throw and fetch again, while
                // 24 emits. A null link emits whatever was collected, even below count.
                if (link.element != null && medias.size < count) {
                    throw InsufficientItemsException
                }

                buildContainer(types, link.element, medias)
            }.retryWhen { errors ->
                errors.flatMap { throwable ->
                    when (throwable) {
                        is InsufficientItemsException -> Observable.just(true)
                        else -> Observable.error(throwable)
                    }
                }
            }.onErrorReturn { throwable ->
                // API error 104 ends paging with the items loaded so far
                when {
                    throwable is VKApiExecutionException && throwable.code == 104 -> {
                        buildContainer(types, null, medias)
                    }

                    else -> throw throwable
                }
            }
    }

    /**
     * Links are keyed by the whole types set, so an empty links map marks the last page.
     */
    private fun buildContainer(
        types: Set<TvMediaContentType>,
        link: TvMediaContainerLink?,
        medias: List<TvMedia>
    ): TvMediaContainer = TvMediaContainer(
        links = buildMap {
            if (link != null) {
                put(types, link)
            }
        },
        contents = mapOf(types to medias)
    )
}
