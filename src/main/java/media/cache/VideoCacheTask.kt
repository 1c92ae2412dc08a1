package media.cache

import app.player.media.TaggedMediaSource
import app.video.fit.VideoItem
import com.vk.mediastore.media.VideoCacheIdImpl
import io.reactivex.rxjava3.subjects.c_2
import one.video.cache.VideoCacheManager
import one.video.offline.DownloadInfo
import io.reactivex.rxjava3.core.Completable

/**
 * Задача на кеширование видео.
 *
 * @param cache управляет кешированием видео
 */
class VideoCacheTask(
  private val cache: VideoCacheManager
) : CacheTask {

  override fun toObservable(item: VideoItem): Completable {
    // кешируем только видео из сообщений
    val source = item.source()
    return if (source is TaggedMediaSource && source.key == VideoCacheIdImpl.MESSAGES) {
      // An already cached video starts no download and registers no listener.
      val isAvailable = cache.isCached(source.tag, source.key)
      val subject = c_2.E()
      val listener = DownloadStateListener(source, subject)
      if (isAvailable) subject.a()
      else {
        // The listener is registered before the download starts, so no state change is missed.
        cache.addListener(source.key, listener)
        cache.download(source)
      }

      subject.j {
        // Когда не надо слушать события кеширования вызваем эту задачу.
        this.completeWhenCached(source, listener)
      }
    } else {
      // Другой тип кеширования не поддерживаем.
      Completable.complete()
    }
  }

  /**
   * Отписывает слушателя событий кеширования.
   */
  private fun completeWhenCached(source: TaggedMediaSource, listener: DownloadStateListener) {
    // Uses the same key as registration, so this task's own listener is the one removed.
    cache.removeListener(source.key, listener)
  }

  // слушатель событий кеширования.
  private class DownloadStateListener(
    private val source: TaggedMediaSource,
    private val subject: c_2
  ) : VideoCacheManager.DownloadListener {

    /**
     * Entries for other tags are ignored, and only completed or failed states have any effect.
     */
    override fun onDownloadInfoChanged(infos: Map<String, DownloadInfo>) {
      when (infos[source.tag]?.state()) {
        DownloadInfo.State.STATE_COMPLETED -> subject.a()
        DownloadInfo.State.STATE_FAILED -> subject.onError(
          IllegalStateException("failed to load ${source.tag}")
        )
        is DownloadInfo.State, null -> {
          // пока не обрабатываем
        }
      }
    }
  }
}
