/*
 * Runs every child task on the same VideoItem and merges their Completables, so the result
 * completes only after all of them complete and fails on the first error.
 */
package media.cache

import app.video.fit.VideoItem
import io.reactivex.rxjava3.core.Completable

/**
 * Специализированная задача кеширования для композиция нескольких
 * задач.
 */
class CompositeCacheTask(private val tasks: List<CacheTask>) : CacheTask {

  override fun toObservable(item: VideoItem): Completable {
    val observables = tasks.map { task -> task.toObservable(item) }
    // An empty task list yields a Completable that completes at once.
    return Completable.merge(observables)
  }

}
