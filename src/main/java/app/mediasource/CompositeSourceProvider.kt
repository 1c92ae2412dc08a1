package app.mediasource

import com.vk.media.player.video.BaseVideoSource as VideoSource
import io.reactivex.rxjava3.core.Completable as Completion

class CompositeSourceProvider(
    val sources: List<MediaSourceProvider>
) : MediaSourceProvider {

    override fun resolve(item: VideoSource): Completion {
        // The map is eager, so resolve runs on every provider in list order.
        return Completion.merge(
            sources.map { it.resolve(item) }
        )
    }
}
