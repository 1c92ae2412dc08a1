/*
 * Picks the next DASH chunk from whichever representation the cache already holds, trying holders
 * from highest to lowest bitrate and handing over to the base class when none fits. getNextChunk
 * sorts the base class's representation holders with RepresentationComparator, picks a holder
 * whose current segment is cached or else a cached fallback, and checks that its format is in the
 * track selection. It then emits an initialization chunk, a media chunk or end of stream.
 * onChunkLoadError sets chunkNotFound, which getNextChunk reads to stop asking for the last
 * segment, and updateManifest keeps the local manifest and periodIndex in step with the base
 * class.
 */
package androidx.media3.exoplayer.dash

import android.net.Uri
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.RangedUri
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor
import androidx.media3.exoplayer.source.chunk.Chunk
import androidx.media3.exoplayer.source.chunk.ChunkHolder
import androidx.media3.exoplayer.source.chunk.InitializationChunk
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoaderErrorThrower
import com.google.common.collect.ImmutableMap
import dashsource.AdaptationLogic
import dashsource.BaseDashChunkSource
import java.net.HttpURLConnection
import k4.n_2

/**
 * A DASH chunk source that prefers the highest-bitrate representation whose data already exists in
 * the given cache.
 */
class CachedDashChunkSource(
  val cache: Cache,
  val cacheKeyFactory: CacheKeyFactory,
  loaderErrorThrower: LoaderErrorThrower,
  manifest: DashManifest,
  baseUrlExclusionlist: BaseUrlExclusionList,
  periodIndex: Int,
  adaptationSetIndices: IntArray,
  trackSelection: ExoTrackSelection,
  trackType: Int,
  val dataSource: DataSource,
  timeOffsetMs: Long,
  adaptationLogic: AdaptationLogic,
  enableEventMessageTrack: Boolean,
  closedCaptionFormats: List<Format>,
  val playerTrackEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
  playerId: PlayerId,
  cmcdConfiguration: CmcdConfiguration?,
) : BaseDashChunkSource(
    BundledChunkExtractor.FACTORY,
    loaderErrorThrower,
    manifest,
    baseUrlExclusionlist,
    periodIndex,
    adaptationSetIndices,
    trackSelection,
    trackType,
    dataSource,
    timeOffsetMs,
    adaptationLogic,
    enableEventMessageTrack,
    closedCaptionFormats,
    playerTrackEmsgHandler,
    playerId,
    cmcdConfiguration,
  ) {
  /**
   * Local copies of values also passed to the base class; only manifest and periodIndex change
   * later, in updateManifest.
   */
  var manifest: DashManifest = manifest
  val trackSelection: ExoTrackSelection = trackSelection
  val trackType: Int = trackType
  var periodIndex: Int = periodIndex
  val timeOffsetMs: Long = timeOffsetMs
  val adaptationLogic: AdaptationLogic = adaptationLogic

  /**
   * Set by onChunkLoadError after a 404 past the last listed segment; while true, getNextChunk
   * requests only segments below lastAvailableSegmentNum.
   */
  var chunkNotFound = false

  /**
   * The base class is updated first and then the local copies, so both see the same manifest and
   * period on the next getNextChunk.
   */
  override fun updateManifest(newManifest: DashManifest, newPeriodIndex: Int) {
    super.updateManifest(newManifest, newPeriodIndex)
    manifest = newManifest
    periodIndex = newPeriodIndex
  }

  /**
   * Each path either delegates to the base class or sets out.chunk or out.endOfStream and returns
   * early.
   */
  override fun getNextChunk(
    loadingInfo: LoadingInfo,
    loadPositionUs: Long,
    queue: MutableList<out MediaChunk?>,
    out: ChunkHolder,
  ) {
    // When the track selection is an n_2 whose c() is non-null, the cache search is skipped and
    // the base class chooses the chunk.
    if ((trackSelection as? n_2)?.c() != null) {
      super.getNextChunk(loadingInfo, loadPositionUs, queue, out)
      return
    }

    // Read once, so the available-segment bounds below use the same instant.
    val nowUnixTimeUs = getNowUnixTimeUs()
    // Example: availability start 1,000 ms, period start 2,000 ms and load position 500,000 µs
    // give 3,500,000 µs.
    val presentationPositionUs =
      Util.msToUs(manifest.availabilityStartTimeMs) +
        Util.msToUs(manifest.getPeriod(periodIndex).startMs) +
        loadPositionUs
    // Give the emsg handler the chance to refresh the manifest first.
    if (playerTrackEmsgHandler?.maybeRefreshManifestBeforeLoadingNextChunk(presentationPositionUs) == true) return

    // Representations whose base URL is cached but that have no segments to check.
    var fallbackRepresentationHolder: BaseDashChunkSource.RepresentationHolder? = null
    // The first (highest-bitrate) representation whose current segment is cached.
    var cachedRepresentationHolder: BaseDashChunkSource.RepresentationHolder? = null
    // Higher bitrates come first and holders with a null bitrate last, so the first holder with a
    // cached segment is the best one; each cache key comes from the first base URL.
    for (holder in representationHolders.sortedWith(RepresentationComparator())) {
      val cacheKey =
        cacheKeyFactory.buildCacheKey(
          DataSpec(Uri.parse(holder?.representation?.let { getBaseUrl(it) }))
        )
      // Holders the cache reports as not cached at offset 0 are dropped, not even kept as a
      // fallback.
      if (!cache.isCached(cacheKey, 0, 0)) continue
      // Without a segment index, or with no segments in the period, the holder can only be
      // a fallback. Among equal bitrates, the first one seen is kept.
      if (holder?.segmentIndex == null || holder.segmentIndex.getSegmentCount(manifest.getPeriodDurationUs(periodIndex)) <= 0) {
        if (
          fallbackRepresentationHolder == null ||
            (holder?.representation != null &&
              holder.representation.format.bitrate >
                fallbackRepresentationHolder.representation.format.bitrate)
        ) {
          fallbackRepresentationHolder = holder
        }
        continue
      }
      // The segment at loadPositionUs decides the match, and its byte range is checked under the
      // base URL's cache key.
      val nowSegmentNum = holder.getSegmentNum(loadPositionUs)
      val currentSegmentUri = holder.segmentIndex.getSegmentUrl(nowSegmentNum)
      val currentSegmentLengthBytes = currentSegmentUri.length
      // A length of C.LENGTH_UNSET (-1) marks an open-ended range, which is never accepted here.
      if (
        currentSegmentLengthBytes >= 0 &&
          cache.isCached(cacheKey, currentSegmentUri.start, currentSegmentLengthBytes)
      ) {
        cachedRepresentationHolder = holder
        break
      }
    }
    // A holder whose current segment is cached wins over any fallback.
    val freshestSelectedRepresentationHolder =
      cachedRepresentationHolder ?: fallbackRepresentationHolder
    // With nothing cached, the base class's usual adaptive choice is used.
    if (freshestSelectedRepresentationHolder == null) {
      super.getNextChunk(loadingInfo, loadPositionUs, queue, out)
      return
    }

    val freshestCachedFormat = freshestSelectedRepresentationHolder.representation.format
    // The cached representation's format must be one the track selection offers.
    val trackGroupLength = trackSelection.trackGroup.length
    var trackFormat: Format? = null
    // Uses Format equality across the whole group, and the matching Format from the selection is
    // the one given to the chunks.
    for (formatIndex in 0 until trackGroupLength) {
      val format = trackSelection.getFormat(formatIndex)
      if (format == freshestCachedFormat) {
        trackFormat = format
        break
      }
    }
    if (trackFormat == null) {
      super.getNextChunk(loadingInfo, loadPositionUs, queue, out)
      return
    }

    // Without a chunk extractor this step is skipped and a media chunk is built directly.
    if (freshestSelectedRepresentationHolder.chunkExtractor != null) {
      val selectedRepresentation = freshestSelectedRepresentationHolder.representation
      val chunkExtractor = freshestSelectedRepresentationHolder.chunkExtractor
      // Null sample formats mean the initialization data has not been parsed yet, and a null
      // segment index means the index still has to be loaded.
      val pendingInitializationUri =
        if (chunkExtractor?.sampleFormats == null) selectedRepresentation.initializationUri else null
      val pendingIndexUri =
        if (freshestSelectedRepresentationHolder.segmentIndex == null) selectedRepresentation.indexUri
        else null
      if (pendingInitializationUri != null || pendingIndexUri != null) {
        // Initialization data or the index is still missing, so load it first.
        out.chunk = createInitChunk(
          freshestSelectedRepresentationHolder,
          dataSource,
          trackFormat,
          trackSelection.selectionReason,
          Any(),
          pendingInitializationUri,
          pendingIndexUri,
        )
        return
      }
    }

    if (freshestSelectedRepresentationHolder.segmentCount == 0L) {
      // Cached format has no segments
      out.endOfStream = true
      return
    }

    // Both bounds depend on nowUnixTimeUs, so for a manifest with a moving window they shift
    // between calls.
    val firstAvailableSegmentNum =
      freshestSelectedRepresentationHolder.getFirstAvailableSegmentNum(nowUnixTimeUs)
    val lastAvailableSegmentNum =
      freshestSelectedRepresentationHolder.getLastAvailableSegmentNum(nowUnixTimeUs)

    // Continuing from the last queued chunk keeps segments contiguous; only an empty queue uses
    // the load position, clamped to the available range, and only then is a seek time given.
    val lastPreviousChunk = if (queue.isEmpty()) null else queue[queue.size - 1]
    val segmentNum = getSegmentIndex(
      freshestSelectedRepresentationHolder,
      lastPreviousChunk,
      loadPositionUs,
      firstAvailableSegmentNum,
      lastAvailableSegmentNum,
    )
    val seekTimeUs = if (queue.isEmpty()) loadPositionUs else C.TIME_UNSET

    val periodDurationUs = manifest.getPeriodDurationUs(periodIndex)
    val isPeriodDurationKnown = periodDurationUs != C.TIME_UNSET

    // Example: with last available segment 10, segment 10 is loaded normally but skipped once
    // chunkNotFound is true, falling through to the end-of-stream step.
    if (
      segmentNum <= lastAvailableSegmentNum &&
        (!chunkNotFound || segmentNum < lastAvailableSegmentNum)
    ) {
      if (
        isPeriodDurationKnown &&
          freshestSelectedRepresentationHolder.getSegmentStartTimeUs(segmentNum) >= periodDurationUs
      ) {
        // The segment starts at or after the end of the period.
        out.endOfStream = true
        return
      }

      // Time since the period start, or C.TIME_UNSET when the manifest has no availability start.
      val nowPeriodTimeUs = getNowPeriodTimeUs(nowUnixTimeUs)
      val segmentDurationUs =
        freshestSelectedRepresentationHolder.getSegmentEndTimeUs(segmentNum) -
          freshestSelectedRepresentationHolder.getSegmentStartTimeUs(segmentNum)
      // Example: the adaptation logic allows 5 and segmentNum is 8 with last segment 10, so at
      // most 3 segments (8, 9, 10) are loaded.
      var maxSegmentCount =
        minOf(
          adaptationLogic.getMaxSegmentsPerLoad(
            Util.usToMs(loadingInfo.playbackPositionUs),
            Util.usToMs(loadPositionUs),
            Util.usToMs(segmentDurationUs),
          ),
          (lastAvailableSegmentNum - segmentNum + 1).toInt(),
        )
      // Example: segmentNum 3 and count 3 check segment 5 first; if it starts at or after the
      // period end the count drops to 2, and it never goes below 1.
      if (periodDurationUs != C.TIME_UNSET) {
        // Leave out segments that start after the end of the period.
        while (
          maxSegmentCount > 1 &&
            freshestSelectedRepresentationHolder.getSegmentStartTimeUs(
              maxSegmentCount + segmentNum - 1
            ) >= periodDurationUs
        ) {
          maxSegmentCount--
        }
      }
      // One chunk covers maxSegmentCount consecutive segments from segmentNum, tagged with the
      // matching format from the track selection.
      out.chunk = newMediaChunk(
        freshestSelectedRepresentationHolder,
        dataSource,
        trackType,
        trackFormat,
        trackSelection.selectionReason,
        Any(),
        segmentNum,
        maxSegmentCount,
        seekTimeUs,
        nowPeriodTimeUs,
        null,
      )
      return
    }

    // Past the available range, end of stream is set only for a known period duration; otherwise
    // neither a chunk nor end of stream is set.
    out.endOfStream = isPeriodDurationKnown
  }

  /**
   * Handles a 404 on a media chunk past the last listed segment of a static manifest itself; every
   * other case goes to the base class.
   */
  override fun onChunkLoadError(
    chunk: Chunk,
    cancelable: Boolean,
    loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
  ): Boolean {
    val exception = loadErrorInfo.exception
    // A dynamic manifest skips this check, so any 404 there goes straight to the base class.
    if (!manifest.dynamic) {
      if (chunk is MediaChunk) {
        (exception as? InvalidResponseCodeException)
          ?.takeIf { it.responseCode == HttpURLConnection.HTTP_NOT_FOUND }
          ?.let {
            // The holder is found by the position of the chunk's format in the track selection.
            val representationHolder =
              representationHolders[trackSelection.indexOf(chunk.trackFormat)]
            if (representationHolder != null) {
              val availableSegmentCount = representationHolder.segmentCount
              // Counts of -1 and 0 give no usable last segment number, so no end-of-stream
              // decision is made from them.
              if (
                availableSegmentCount != -1L &&
                  availableSegmentCount != 0L
              ) {
                // Example: first segment 1 and count 10 give last segment 10, so a chunk whose
                // nextChunkIndex is 11 is treated as reaching the end.
                val lastSegmentNum =
                  representationHolder.firstSegmentNum + availableSegmentCount - 1
                if (chunk.nextChunkIndex > lastSegmentNum) {
                  // Remember that the end of the stream has been reached.
                  chunkNotFound = true
                  return true
                }
              }
            }
          }
      }
    }
    // Other errors, status codes and chunk types use the base class's handling.
    return super.onChunkLoadError(chunk, cancelable, loadErrorInfo, loadErrorHandlingPolicy)
  }

  /**
   * Example: with no previous chunk, a load position inside segment 12 and an available range of 3
   * to 10, the result is 10.
   */
  fun getSegmentIndex(
    representationHolder: BaseDashChunkSource.RepresentationHolder,
    lastPreviousChunk: MediaChunk?,
    loadPositionUs: Long,
    firstAvailableSegmentNum: Long,
    lastAvailableSegmentNum: Long,
  ): Long =
    lastPreviousChunk?.nextChunkIndex
      ?: Util.constrainValue(
        representationHolder.getSegmentNum(loadPositionUs),
        firstAvailableSegmentNum,
        lastAvailableSegmentNum,
      )

  /**
   * Requires at least one base URL; only the first is used, both for cache keys and for requests.
   */
  fun getBaseUrl(representation: Representation): String =
    representation.baseUrls[0].url

  /**
   * A non-zero offset is added to SystemClock.elapsedRealtime() instead of reading the wall clock;
   * either way the milliseconds are converted to microseconds.
   */
  fun getNowUnixTimeUs(): Long {
    return Util.msToUs(
      if (timeOffsetMs != 0L) SystemClock.elapsedRealtime() + timeOffsetMs
      else System.currentTimeMillis()
    )
  }

  /**
   * Example: availability start 1,000 ms and period start 500 ms subtract 1,500,000 µs from the
   * current time.
   */
  private fun getNowPeriodTimeUs(nowUnixTimeUs: Long): Long {
    val availabilityStartTimeMs = manifest.availabilityStartTimeMs
    return if (availabilityStartTimeMs != C.TIME_UNSET) {
      nowUnixTimeUs -
        Util.msToUs(availabilityStartTimeMs + manifest.getPeriod(periodIndex).startMs)
    } else {
      C.TIME_UNSET
    }
  }

  /**
   * Returns null when there is no range to load or the holder has no chunk extractor.
   */
  fun createInitChunk(
    representationHolder: BaseDashChunkSource.RepresentationHolder,
    dataSource: DataSource,
    trackFormat: Format,
    trackSelectionReason: Int,
    trackSelectionData: Any,
    initSegmentRange: RangedUri?,
    indexRange: RangedUri?,
  ): Chunk? {
    var requestedRangeUri = initSegmentRange
    val representation = representationHolder.representation
    // attemptMerge returns null when the two ranges cannot be joined, and then only the
    // initialization range is requested.
    if (initSegmentRange != null) {
      // Load the initialization data and the index with a single request where possible.
      val attemptedMergedRangeUri = initSegmentRange.attemptMerge(indexRange, getBaseUrl(representation))
      if (attemptedMergedRangeUri != null) {
        requestedRangeUri = attemptedMergedRangeUri
      }
    } else {
      // Request the index data only.
      requestedRangeUri = indexRange
    }

    val baseUrl = representation.baseUrls[0].url
    if (requestedRangeUri == null) return null

    // Flags are 0 and the header map is empty, so the request carries no extra HTTP headers.
    val dataSpec =
      DashUtil.buildDataSpec(representation, baseUrl, requestedRangeUri, 0, ImmutableMap.of())
    val chunkExtractor = representationHolder.chunkExtractor ?: return null
    return InitializationChunk(
      dataSource,
      dataSpec,
      trackFormat,
      trackSelectionReason,
      trackSelectionData,
      chunkExtractor,
    )
  }

  /**
   * Builds one CachedDashChunkSource per call, all sharing the same cache, key factory and
   * adaptation logic.
   */
  class CachedDashChunkSourceFactory(
    val cache: Cache,
    val cacheKeyFactory: CacheKeyFactory,
    val dataSourceFactory: DataSource.Factory,
    val adaptationLogic: AdaptationLogic,
  ) : DashChunkSource.Factory {
    override fun createDashChunkSource(
      manifestLoaderErrorThrower: LoaderErrorThrower,
      manifest: DashManifest,
      baseUrlExclusionList: BaseUrlExclusionList,
      periodIndex: Int,
      adaptationSetIndices: IntArray,
      trackSelection: ExoTrackSelection,
      trackType: Int,
      elapsedRealtimeOffsetMs: Long,
      enableEventMessageTrack: Boolean,
      closedCaptionFormats: List<Format>,
      playerEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
      transferListener: TransferListener?,
      playerId: PlayerId,
      cmcdConfiguration: CmcdConfiguration?,
    ): DashChunkSource {
      // Each chunk source gets its own DataSource, and a given transfer listener is attached
      // before it is used.
      val dataSource = dataSourceFactory.createDataSource()
      if (transferListener != null) {
        dataSource.addTransferListener(transferListener)
      }
      // elapsedRealtimeOffsetMs becomes timeOffsetMs, which getNowUnixTimeUs reads.
      return CachedDashChunkSource(
        cache,
        cacheKeyFactory,
        manifestLoaderErrorThrower,
        manifest,
        baseUrlExclusionList,
        periodIndex,
        adaptationSetIndices,
        trackSelection,
        trackType,
        dataSource,
        elapsedRealtimeOffsetMs,
        adaptationLogic,
        enableEventMessageTrack,
        closedCaptionFormats,
        playerEmsgHandler,
        playerId,
        cmcdConfiguration,
      )
    }
  }
}
