package com.vk.tv.features.player.usecases

import app.holder.Injectable
import app.tv.repository.TvCatalogRepository
import com.vk.core.concurrent.ThreadSchedulers
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.log.L
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.media.TvPlayableContent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.rx3.rxSingle

/**
 * Asks the catalog whether the video is liked and passes the answer to onLikeChanged; content
 * that is no video passes its own liked flag.
 */
class LikeUseCase(
    private val playableContent: TvPlayableContent,
    private val onLikeChanged: (Boolean) -> Unit,
) : Injectable {

    private val repository: TvCatalogRepository =
        Di.resolve(storedContext(), TvRepositoryComponent::class).recommendationRepository

    fun execute(): Disposable {
        val video = (playableContent.resource as? TvVideoResource)?.video
        val liked = if (video != null) {
            rxSingle { repository.isVideoLiked(video.videoId.toLong(), video.ownerId.value.toInt()) }
        } else {
            Single.just(playableContent.liked)
        }
        // Errors are only logged; onLikeChanged never sees them.
        return liked
            .observeOn(ThreadSchedulers.instance.mainThread())
            .subscribe({ onLikeChanged(it) }, { L.e(it) })
    }
}
