/*
 * Picks DASH chunks from representations that a Cache already holds, and falls back to the
 * inherited DefaultDashChunkSource logic otherwise. On each getNextChunk call it keeps the holders
 * whose base URL the cache reports, walks them from highest bitrate down, and chooses one whose
 * segment at the load position is fully cached. The choice is then matched against the track
 * selection's formats. From it the source emits an initialization chunk, a single-segment media
 * chunk or end of stream. onChunkLoadError sets segmentEndReached, which getNextChunk later reads
 * to stop at the last listed segment. Factory creates one upstream DataSource per chunk source.
 */
package com.google.android.exoplayer2.source.dash

import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.Chunk
import com.google.android.exoplayer2.source.chunk.ChunkHolder
import com.google.android.exoplayer2.source.chunk.InitializationChunk
import com.google.android.exoplayer2.source.chunk.MediaChunk
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.RepresentationHolder
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.RangedUri
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoaderErrorThrower
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.util.Util
import lb.m_2

class CachedDashChunkSource(
  cache: Cache,
  loaderErrorThrower: LoaderErrorThrower,
  manifest: DashManifest,
  baseUrlExclusionList: BaseUrlExclusionList,
  periodIndex: Int,
  adaptationSetIndices: IntArray,
  trackSelection: ExoTrackSelection,
  trackSelectionReason: Int,
  dataSource: DataSource,
  elapsedRealtimeOffsetMs: Long,
  maxSegmentsPerLoad: Int,
  enableEventMessageTrack: Boolean,
  closedCaptionFormats: List<@JvmSuppressWildcards Format?>,
  playerEmsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
  playerId: PlayerId?,
) : DefaultDashChunkSource(BundledChunkExtractor.FACTORY, loaderErrorThrower, manifest, baseUrlExclusionList, periodIndex, adaptationSetIndices, trackSelection, trackSelectionReason, dataSource, elapsedRealtimeOffsetMs, maxSegmentsPerLoad, enableEventMessageTrack, closedCaptionFormats, playerEmsgCallback, playerId) {
  private val cache: Cache = cache

  /**
   * Local copy of the manifest, replaced in updateManifest after the base class has been updated,
   * so getNextChunk and onChunkLoadError always read the current one.
   */
  private var manifest: DashManifest

  /**
   * Index of the period within manifest; kept in step with manifest by updateManifest.
   */
  private var periodIndex: Int

  private val trackSelection: ExoTrackSelection
  private val trackSelectionReason: Int
  private val dataSource: DataSource
  private val elapsedRealtimeOffsetMs: Long
  private val emsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?

  // Set once a 404 showed that a segment past the last listed one was requested.
  private var segmentEndReached = false

  init {
    this.manifest = manifest
    this.periodIndex = periodIndex
    this.trackSelection = trackSelection
    this.trackSelectionReason = trackSelectionReason
    this.dataSource = dataSource
    this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs
    emsgCallback = playerEmsgCallback
  }

  override fun updateManifest(newManifest: DashManifest, newPeriodIndex: Int) {
    super.updateManifest(newManifest, newPeriodIndex)
    manifest = newManifest
    periodIndex = newPeriodIndex
  }

  fun getBaseUrl(representation: Representation): String {
    return representation.baseUrls[0].url
  }

  /**
   * An offset of exactly 0 counts as "no offset", so the wall clock is used in that case even if
   * the offset was measured as zero.
   */
  val nowUnixTimeUs: Long
    get() {
      var nowMs = if (elapsedRealtimeOffsetMs != 0L) {
        SystemClock.elapsedRealtime() + elapsedRealtimeOffsetMs
      } else {
        System.currentTimeMillis()
      }
      return Util.msToUs(nowMs)
    }

  /**
   * Returns how far now lies past the period start, in microseconds, or C.TIME_UNSET when the
   * manifest has no availability start. Example: availability start 1,000 ms, period start 500 ms,
   * now 2,000,000 us gives 2,000,000 - 1,500,000 = 500,000 us.
   */
  private fun getLiveEdgeOffsetUs(nowUnixTimeUs: Long): Long {
    var availabilityStartTimeMs = manifest.availabilityStartTimeMs
    return if (availabilityStartTimeMs == C.TIME_UNSET) {
      C.TIME_UNSET
    } else {
      nowUnixTimeUs - Util.msToUs(availabilityStartTimeMs + manifest.getPeriod(periodIndex).startMs)
    }
  }

  /**
   * With a queued chunk the next index follows it directly and is not clamped. Otherwise the
   * segment at loadPositionUs is clamped to the available range; for example, 12 with a range of
   * 3..10 becomes 10.
   */
  private fun getSegmentNumber(
    representationHolder: RepresentationHolder, previousChunkOverride: MediaChunk?, loadPositionUs: Long, firstAvailableSegmentNum: Long,
    lastAvailableSegmentNum: Long,
  ): Long {
    if (previousChunkOverride != null) {
      return previousChunkOverride.getNextChunkIndex()
    }
    val segmentNum = representationHolder.getSegmentNum(loadPositionUs)
    return Util.constrainValue(segmentNum, firstAvailableSegmentNum, lastAvailableSegmentNum)
  }

  override fun onChunkLoadError(
    chunk: Chunk,
    cancelable: Boolean,
    loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
  ): Boolean {
    val exception = loadErrorInfo.exception
    // Only static manifests are handled here; a live manifest may still publish further segments,
    // so its 404s go to the base class.
    if (!manifest.dynamic && chunk is MediaChunk && exception is HttpDataSource.InvalidResponseCodeException && exception.responseCode == 404) {
      val trackFormat = chunk.trackFormat
      val trackIndex = trackSelection.indexOf(trackFormat)
      val representationHolder = representationHolders[trackIndex]
      val segmentCount = representationHolder.getSegmentCount()
      // A count of -1 (unknown) or 0 gives no last segment to compare against.
      if (segmentCount != -1L && segmentCount != 0L) {
        // Example: first segment 1 and 10 segments give a last segment of 10, so a chunk whose
        // next index is 11 has asked past the end.
        val lastSegmentNumber = (representationHolder.getFirstSegmentNum() + segmentCount) - 1
        if (chunk.getNextChunkIndex() > lastSegmentNumber) {
          segmentEndReached = true
          // The error is reported as handled without consulting the base class, and getNextChunk
          // will report end of stream from now on.
          return true
        }
      }
    }
    return super.onChunkLoadError(chunk, cancelable, loadErrorInfo, loadErrorHandlingPolicy)
  }


  override fun getNextChunk(
    playbackPositionUs: Long, loadPositionUs: Long, queue: List<MediaChunk>, out: ChunkHolder,
  ) {
    // When trackSelection is an m_2 and b() returns non-null, the cache lookup is skipped
    // entirely.
    if ((trackSelection as? m_2)?.b() != null) {
      super.getNextChunk(playbackPositionUs, loadPositionUs, queue, out)
      return
    }
    val nowUnixTimeUs = nowUnixTimeUs
    // Sum of availability start, period start and load position, all converted to microseconds,
    // handed to the emsg handler as the time of the next load.
    val milliseconds = Util.msToUs(manifest.availabilityStartTimeMs) + Util.msToUs(manifest.getPeriod(periodIndex).startMs) + loadPositionUs

    // If the handler starts a manifest refresh, no chunk is produced on this call; out stays
    // empty.
    if (emsgCallback != null && emsgCallback.maybeRefreshManifestBeforeLoadingNextChunk(milliseconds)) {
      return
    }
    var currentBestQuality: RepresentationHolder? = null
    // Each holder is kept only if the cache reports a zero-length range at offset 0 of its first
    // base URL.
    val filteredRepresentations = this.representationHolders.filter { cache.isCached(this.getBaseUrl(it.representation), 0, 0L) }

    for (representationHolder in filteredRepresentations.sortedWith(RepresentationComparator())) {
      val segmentIndex = representationHolder.segmentIndex

      // Holders without a segment index cannot be checked per segment, so the highest-bitrate one
      // among them is remembered. The loop keeps going, so a later, lower-bitrate holder whose
      // segment is fully cached still replaces it.
      if (segmentIndex != null) {
        val segmentNum = representationHolder.getSegmentNum(loadPositionUs)
        // A negative length (unbounded range) is excluded because the cache check needs a definite
        // byte count.
        val segmentUri: RangedUri? = segmentIndex.getSegmentUrl(segmentNum)
        // The first representation whose current segment is fully cached wins.
        if (segmentUri != null && segmentUri.length >= 0L && cache.isCached(
            this.getBaseUrl(representationHolder.representation), segmentUri.start, segmentUri.length
          )
        ) {
          currentBestQuality = representationHolder
          break
        }
      } else if (currentBestQuality == null || representationHolder.representation.format.bitrate > currentBestQuality.representation.format.bitrate) {
        currentBestQuality = representationHolder
      }
    }

    // No cached candidate at all, so normal adaptive selection decides.
    if (currentBestQuality == null) {
      super.getNextChunk(playbackPositionUs, loadPositionUs, queue, out)
      return
    }

    val originalFormat = currentBestQuality.representation.format
    val selectionLength = trackSelection.length()
    var exoplayerFormat: Format? = null
    var i = 0
    while (i < selectionLength) {
      val trackSelectionFormat = trackSelection.getFormat(i)
      // Formats are compared with equals; a cached representation whose format is not part of the
      // current selection cannot be loaded through it, so the base class takes over.
      if (trackSelectionFormat == originalFormat) {
        exoplayerFormat = trackSelectionFormat
        break
      }
      i++
    }

    if (exoplayerFormat == null) {
      super.getNextChunk(playbackPositionUs, loadPositionUs, queue, out)
      return
    }
    // Load the initialization and/or index data first if it is still missing.
    val extractorWrapper = currentBestQuality.chunkExtractor
    if (extractorWrapper != null) {
      val representation = currentBestQuality.representation
      // Initialization data is requested while the extractor has no sample formats yet, and index
      // data while the holder has no segment index.
      val initializationUri: RangedUri? = if (extractorWrapper.getSampleFormats() == null) representation.getInitializationUri() else null
      val indexUri: RangedUri? = if (currentBestQuality.segmentIndex == null) representation.getIndexUri() else null
      if (initializationUri != null || indexUri != null) {
        // createInitChunk may return null here, in which case out.chunk is null and nothing is
        // loaded.
        out.chunk = createInitChunk(currentBestQuality, dataSource, exoplayerFormat, trackSelection.selectionReason, Any(), initializationUri, indexUri)
        return
      }
    }

    val segmentCount = currentBestQuality.getSegmentCount()
    // A representation that lists no segments ends the stream at once.
    if (segmentCount == 0L) {
      out.endOfStream = true
      return
    }

    val firstAvailableSegmentNum = currentBestQuality.getFirstAvailableSegmentNum(nowUnixTimeUs)
    val lastAvailableSegmentNum = currentBestQuality.getLastAvailableSegmentNum(nowUnixTimeUs)
    // The last queued chunk, if any, decides the next segment so loading continues without gaps or
    // repeats.
    val lastChunk = if (queue.isEmpty()) null else queue.get(queue.size - 1)
    val segmentNum = getSegmentNumber(currentBestQuality, lastChunk, loadPositionUs, firstAvailableSegmentNum, lastAvailableSegmentNum)

    val chunkMediaSequence = if (queue.isEmpty()) loadPositionUs else C.TIME_UNSET

    val durationUs = manifest.getPeriodDurationUs(periodIndex)
    val periodDurationKnown = durationUs != C.TIME_UNSET

    // Past the last available segment, or at it once a 404 has marked the end, stream end is only
    // reported when the period duration is known; otherwise the call returns with nothing to load.
    if (segmentNum > lastAvailableSegmentNum || segmentEndReached && segmentNum >= lastAvailableSegmentNum) {
      out.endOfStream = periodDurationKnown
      return
    }

    // A segment starting at or after the period duration lies outside this period.
    val endOfStream = periodDurationKnown && currentBestQuality.getSegmentStartTimeUs(segmentNum) >= durationUs

    if (endOfStream) {
      out.endOfStream = true
      return
    }
    val liveEdgeOffsetUs = this.getLiveEdgeOffsetUs(nowUnixTimeUs)
    // maxSegmentsPerLoad is only passed to the base constructor; here a literal 1 is passed after
    // segmentNum instead.
    out.chunk = this.newMediaChunk(
      currentBestQuality,
      dataSource,
      trackSelectionReason,
      exoplayerFormat,
      trackSelection.selectionReason,
      Any(),
      segmentNum,
      1,
      chunkMediaSequence,
      liveEdgeOffsetUs
    )
  }


  /**
   * Builds the chunk that loads initialization and/or index data for holder, or returns null when
   * there is no range to request or the holder has no chunk extractor.
   */
  private fun createInitChunk(
    holder: RepresentationHolder,
    dataSource: DataSource,
    format: Format,
    trackSelectionReason: Int,
    trackSelectionData: Any,
    initializationUri: RangedUri?,
    indexUri: RangedUri?,
  ): Chunk? {
    var requestUri = initializationUri
    val representation = holder.representation
    if (initializationUri != null) {
      // When the two ranges can be merged, one request covers both. Otherwise only the
      // initialization range is loaded now, and the index range is requested on a later
      // getNextChunk once the sample formats are known.
      val mergedUri = initializationUri.attemptMerge(indexUri, this.getBaseUrl(representation))
      if (mergedUri != null) {
        requestUri = mergedUri
      }
    } else {
      requestUri = indexUri
    }
    if (requestUri == null) {
      return null
    }
    val dataSpec = DashUtil.buildDataSpec(representation, requestUri, 0)
    val extractorWrapper = holder.chunkExtractor ?: return null
    return InitializationChunk(dataSource, dataSpec, format, trackSelectionReason, trackSelectionData, extractorWrapper)
  }

  class Factory(
    private val cache: Cache,
    private val upstreamFactory: DataSource.Factory,
    private val maxSegmentsPerLoad: Int = 1,
  ) : DashChunkSource.Factory {
    override fun createDashChunkSource(
      loaderErrorThrower: LoaderErrorThrower,
      manifest: DashManifest,
      baseUrlExclusionList: BaseUrlExclusionList,
      periodIndex: Int,
      adaptationSetIndices: IntArray,
      trackSelection: ExoTrackSelection,
      trackType: Int,
      elapsedRealtimeOffsetMs: Long,
      enableEventMessageTrack: Boolean,
      closedCaptionFormats: List<Format?>,
      playerTrackEmsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
      transferListener: TransferListener?,
      playerId: PlayerId?,
    ): DashChunkSource {
      // Each chunk source gets its own upstream DataSource, with the transfer listener attached
      // before any load starts.
      val dataSource = upstreamFactory.createDataSource()
      if (transferListener != null) {
        dataSource.addTransferListener(transferListener)
      }
      return CachedDashChunkSource(
        cache,
        loaderErrorThrower,
        manifest,
        baseUrlExclusionList,
        periodIndex,
        adaptationSetIndices,
        trackSelection,
        trackType,
        dataSource,
        elapsedRealtimeOffsetMs,
        maxSegmentsPerLoad,
        enableEventMessageTrack,
        closedCaptionFormats,
        playerTrackEmsgHandler,
        playerId
      )
    }
  }
}
