/*
 * Fans one video item out to every wrapped provider and completes once all of their resolves have
 * completed.
 */
package app.mediasource

import com.vk.media.player.video.BaseVideoSource
import io.reactivex.rxjava3.core.Completable

class CompositeSourceProvider(
    val sources: List<MediaSourceProvider>
) : MediaSourceProvider {

    override fun resolve(item: BaseVideoSource): Completable {
        return Completable.merge(
            sources.map { it.resolve(item) }
        )
    }
}
