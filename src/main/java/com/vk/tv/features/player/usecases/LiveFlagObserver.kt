/*
 * Reports one yes/no flag for the playing video to a callback. The video's current isFavorite
 * value chooses which catalog query runs: the favorite check when it is true, the watched check
 * when it is false. Whichever query runs, its answer is stored back into isFavorite. The answer is
 * then delivered on the main thread.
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

class LiveFlagObserver(
    private val playableContent: TvPlayableContent,
    private val onFlagChanged: (Boolean) -> Unit,
) : Injectable {

    /**
     * Resolved once, when the object is built, so the DI component must already be available at
     * construction.
     */
    private val repository: TvCatalogRepository =
        Di.resolve(storedContext(), TvRepositoryComponent::class).recommendationRepository

    /**
     * Only a TvVideoResource carries a VideoFile; any other resource type throws
     * IllegalStateException, which escapes subscribe() directly when called from there.
     */
    private fun resolveVideoFile(): VideoFile = when (val resource = playableContent.resource) {
        is TvVideoResource -> resource.video
        else -> error("MediaResource type invalid")
    }

    fun subscribe(): Disposable {
        val isFavorite = resolveVideoFile().isFavorite

        val observable = when {
            isFavorite -> repository.isContentFavorite(playableContent)
            else -> repository.isContentWatched(playableContent)
        }

        // doOnSuccess sits before observeOn, so the write-back runs on the repository's emitting
        // thread; failures, including a throw from resolveVideoFile, are only logged and never
        // reach onFlagChanged; the caller must dispose the result.
        return observable
            .doOnSuccess { resolveVideoFile().isFavorite = it }
            .observeOn(ThreadSchedulers.instance.mainThread())
            .subscribe(
                { onFlagChanged.invoke(it) },
                { L.e(it) },
            )
    }
}
