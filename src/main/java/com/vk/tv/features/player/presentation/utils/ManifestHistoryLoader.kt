/*
 * Tracks which variant ids of one interactive video have been loaded or reported, and reports
 * newly reached ones through the catalog repository. loadManifest keeps the manifest and fetches
 * the video info. It merges the returned ids into sentVariantIds, opens the historyLoaded gate and
 * hands back a chapter history. After that, onChapterChanged reports each new qualifying variant,
 * while reload clears the id set. Every subscription goes into the shared CompositeDisposable, so
 * disposing it cancels pending requests.
 */
package com.vk.tv.features.player.presentation.utils

import app.tv.repository.TvCatalogRepository
import com.vk.core.extensions.addTo
import com.vk.core.util.JsonUtils
import com.vk.log.L
import com.vk.movika.sdk.base.logic.RandomUuidGenerator
import com.vk.movika.sdk.base.logic.SystemTimeProvider
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.ChapterPlaybackHistoryItem
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.VideoVariant
import com.vk.tv.domain.model.media.content.TvVideo
import interactive.InteractiveHistoryDelegate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.tv.timeline.ManifestChapterMapper
import app.tv.timeline.TvHistoryState
import java.util.concurrent.atomic.AtomicBoolean

internal class ManifestHistoryLoader(
    private val tvVideo: TvVideo,
    private val scheduler: CompositeDisposable,
    private val repository: TvCatalogRepository,
) : InteractiveHistoryDelegate {
    private var currentManifest: Manifest? = null
    /**
     * mutableSetOf keeps insertion order, and that order becomes the order of the JSON array sent
     * in onChapterChanged.
     */
    private val sentVariantIds = mutableSetOf<String>()
    /**
     * Stays false until getVideoInfo answers with success or error, so no id is sent before the
     * loaded ids are merged in.
     */
    private val historyLoaded = AtomicBoolean(false)

    fun reload(onDone: () -> Unit = {}) {
        // After clearing, the next chapter change sends only ids added from this point on.
        sentVariantIds.clear()
        repository
            .getVideoUrl(tvVideo, url = null)
            .subscribe(
                { onDone() },
                {
                    L.e(it)
                    onDone()
                },
            )
            .addTo(scheduler)
    }

    override fun lookupChapterId(
        videoId: String,
        manifest: Manifest,
        onFound: (String?) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // onFound gets null when videoId has no entry in the map.
        onFound(ManifestChapterMapper.mapVariantsToChapters(manifest)[videoId])
    }

    override fun loadManifest(
        manifest: Manifest?,
        onSuccess: (TvHistoryState) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // A null manifest returns without calling either callback and keeps the earlier manifest.
        if (manifest == null) return
        currentManifest = manifest
        val chapterMap = ManifestChapterMapper.mapVariantsToChapters(manifest)
        repository
            .getVideoInfo(tvVideo)
            .subscribe(
                { videoInfo ->
                    val ids = videoInfo.ids.map { it.toString() }
                    sentVariantIds.addAll(ids)
                    historyLoaded.set(true)
                    // Example: ids "10", "11", "99" with only 10 and 11 in chapterMap give two
                    // history items in that order; if no id matches, history is null.
                    val history = ids
                        .mapNotNull { chapterMap[it] }
                        .takeIf { it.isNotEmpty() }
                        ?.let { chapterIds ->
                            val baseHistory = HistoryProcessor(RandomUuidGenerator(), SystemTimeProvider()).createHistory(manifest)
                            baseHistory.copy(history = chapterIds.map { ChapterPlaybackHistoryItem(it) })
                        }
                    val videoTechGroup = videoInfo.labels
                    onSuccess(TvHistoryState(history, videoTechGroup))
                },
                {
                    // The gate also opens on failure, so chapter changes are still reported, just
                    // without the loaded ids merged in.
                    historyLoaded.set(true)
                    onError(it)
                    L.e(it)
                },
            )
            .addTo(scheduler)
    }

    override fun onChapterChanged(chapter: Chapter) {
        if (!historyLoaded.get()) return
        val manifest = currentManifest ?: return
        val video = manifest.videos.find { it.id == chapter.videoId } ?: return
        // Only the first CUSTOM variant whose payload contains "vk" counts; a null payload never
        // matches.
        val variant = video.variants.firstOrNull { it.type == VideoVariant.Type.CUSTOM && it.payload?.contains("vk") == true }
        val variantId = variant?.extractVariantId() ?: return
        if (variantId in sentVariantIds) return
        // Each newly seen variant id is sent together with all ids collected so far
        sentVariantIds += variantId
        repository.getVideoUrl(tvVideo, JsonUtils.toJsonArray(sentVariantIds.toList()).toString())
            .subscribe({}, { L.e(it) })
            .addTo(scheduler)
    }
}
