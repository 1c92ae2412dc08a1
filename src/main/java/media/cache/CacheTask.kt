package media.cache

import app.video.fit.VideoItem
import io.reactivex.rxjava3.core.Completable

/**
 * Caching task of specific media type.
 */
interface CacheTask {

  /**
   * Maps one item to the action that caches its media of this task's type.
   */
  fun toObservable(item: VideoItem): Completable
}
