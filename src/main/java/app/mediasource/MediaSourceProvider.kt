package app.mediasource

import com.vk.media.player.video.BaseVideoSource
import io.reactivex.rxjava3.core.Completable

interface MediaSourceProvider {

    /**
     * The returned Completable reports when this provider has finished handling the item.
     */
    fun resolve(item: BaseVideoSource): Completable
}
