/*
 * Reports one yes/no flag for the playing video to a callback. The video's current isInAvailable
 * value picks the query: checkContentAvailable when true, isContentInWatchlist when false. The
 * answer is stored back into isInAvailable and then delivered on the main thread.
 */
package com.vk.tv.features.player.usecases

import com.vk.core.concurrent.ThreadSchedulers
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.dto.common.VideoFile
import com.vk.log.L
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.media.TvPlayableContent
import app.holder.Injectable
import io.reactivex.rxjava3.disposables.Disposable
import app.tv.repository.TvCatalogRepository

class VideoFlagObserver(
    private val playableContent: TvPlayableContent,
    private val onFlagChanged: (Boolean) -> Unit,
) : Injectable {

    /**
     * Resolved once at construction, so DI must be ready when this object is created.
     */
    private val repository: TvCatalogRepository =
        Di.resolve(storedContext(), TvRepositoryComponent::class).recommendationRepository

    /**
     * Throws IllegalStateException for any resource that is not a TvVideoResource; called from
     * subscribe() this escapes directly, while inside doOnSuccess it ends in the error handler.
     */
    private fun resolveVideoFile(): VideoFile = when (val resource = playableContent.resource) {
        is TvVideoResource -> resource.video
        else -> error("MediaResource type invalid")
    }

    fun subscribe(): Disposable {
        val isInAvailable = resolveVideoFile().isInAvailable

        val observable = when {
            isInAvailable -> repository.checkContentAvailable(playableContent)
            else -> repository.isContentInWatchlist(playableContent)
        }

        // The write-back runs on the repository's emitting thread because it precedes observeOn;
        // errors are only logged, and the caller owns disposing the subscription.
        return observable
            .doOnSuccess { resolveVideoFile().isInAvailable = it }
            .observeOn(ThreadSchedulers.instance.mainThread())
            .subscribe(
                { onFlagChanged.invoke(it) },
                { L.e(it) },
            )
    }
}
