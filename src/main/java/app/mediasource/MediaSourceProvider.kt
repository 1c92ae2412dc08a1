package app.mediasource

import com.vk.media.player.video.BaseVideoSource as VideoSource
import io.reactivex.rxjava3.core.Completable as Completion

interface MediaSourceProvider {

    /**
     * The returned Completion reports when this provider has finished handling the item.
     */
    fun resolve(item: VideoSource): Completion
}
