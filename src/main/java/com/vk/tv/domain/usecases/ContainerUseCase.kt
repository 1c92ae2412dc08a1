/*
 * Shared paging loader for the container use cases. A caller-supplied request is called with null
 * for the first page, then with each next-page link, and media of the requested types are gathered
 * into one container. The page link, collected list and retry count are locals shared by every
 * resubscription of the returned Single.
 */
package com.vk.tv.domain.usecases

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import io.reactivex.rxjava3.core.Single

abstract class ContainerUseCase {

    // Loads further pages until enough media is collected, retrying at most twice.
    protected fun loadWithRetry(
        mediaCount: Int,
        mediaTypes: Set<TvMediaContentType>,
        link: (pageLink: TvMediaContainerLink?) -> Single<TvMediaContainer>,
    ): Single<TvMediaContainer> {
        var pageLink: TvMediaContainerLink? = null
        var mediaLoaded = mutableListOf<TvMedia>()
        var retryCounter = 0
        return Single
            .defer {
                // Deferred so each resubscription calls the request again with the link stored
                // from the previous page.
                link.invoke(pageLink)
            }
            .map { tvMediaContainer ->
                pageLink = tvMediaContainer.getLink(*mediaTypes.toTypedArray())
                tvMediaContainer.getMedia(*mediaTypes.toTypedArray()).let {
                    mediaLoaded.addAll(it)
                }

                // Example: mediaCount 20 and pages of 8 that each link onward give 8, then 16,
                // then 24 items after two retries.
                if (pageLink != null && mediaLoaded.size < mediaCount && retryCounter < 2) {
                    retryCounter++
                    throw RetrySignal
                }
                // After two retries the result carries no next-page link; otherwise it keeps the
                // link of the last page loaded.
                createContainer(mediaTypes, if (retryCounter == 2) null else pageLink, mediaLoaded)
            }
            .retryWhen { errors ->
                errors.flatMapSingle { throwable ->
                    if (throwable is RetrySignal) {
                        // Emitting a value makes retryWhen resubscribe upstream; any other error
                        // ends the stream.
                        Single.just(true)
                    } else {
                        Single.error(throwable)
                    }
                }
            }
            .onErrorReturn { throwable ->
                // API error 104 ends loading with the media collected so far.
                if (throwable is VKApiExecutionException && throwable.code == 104) {
                    createContainer(mediaTypes, null, mediaLoaded)
                } else {
                    throw throwable
                }
            }
    }

    private fun createContainer(
        mediaTypes: Set<TvMediaContentType>,
        pageLink: TvMediaContainerLink?,
        mediaLoaded: List<TvMedia>,
    ): TvMediaContainer {
        return TvMediaContainer(
            links = buildMap {
                // Links and contents are keyed by the whole media type set.
                if (pageLink != null) this[mediaTypes] = pageLink
            },
            contents = mapOf(mediaTypes to mediaLoaded),
        )
    }

    /**
     * Singleton throwable used only to trigger resubscription; retryWhen always consumes it.
     */
    private object RetrySignal : Throwable()
}
