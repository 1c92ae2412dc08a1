/*
 * Adjusts ExoPlayer's bandwidth-based video track choice to frame-size limits. After the base
 * class picks a track on each update, the pick is raised to a minimum initial size and clamped
 * between the static config bounds and the runtime bounds from stateProvider. It is then
 * optionally moved toward a track that fits the view size from sizeProvider. The result lives in
 * selectedIndex and replaces the base's index. Queue trimming follows the base class only when
 * fast quality increase is configured, and the nested factory creates instances that share one
 * config and both providers.
 */
package tracks

import android.util.Size
import adaptive.config.AdaptiveTrackSelectionConfig
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.chunk.MediaChunk
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.common.collect.ImmutableList
import one.video.player.model.max
import one.video.player.model.min
import mapping.size
import mapping.toVideoTrackInfo
import one.video.player.model.FrameSize
import one.video.player.tracks.VideoTrack
import one.video.player.tracks.frameSize

/**
 * Adaptive video track selection limited by the frame sizes of [TrackSelectionConfig]
 * and of the provided [AdaptiveTrackSelectionConfig].
 */
internal class AdaptiveVideoTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    type: Int,
    bandwidthMeter: BandwidthMeter,
    checkpoints: List<AdaptiveTrackSelection.AdaptationCheckpoint>,
    clock: Clock,
    private val trackConfig: TrackSelectionConfig,
    private val stateProvider: () -> AdaptiveTrackSelectionConfig?,
    private val sizeProvider: (() -> Size?)?
) : AdaptiveTrackSelection(
    group,
    tracks,
    type,
    bandwidthMeter,
    trackConfig.minDurationForQualityIncreaseMs,
    trackConfig.maxDurationForQualityDecreaseMs,
    trackConfig.minDurationToRetainAfterDiscardMs,
    trackConfig.maxWidthToDiscard,
    trackConfig.maxHeightToDiscard,
    trackConfig.bandwidthFraction,
    trackConfig.bufferedFractionToLiveEdgeForQualityIncrease,
    checkpoints,
    clock
) {

    /**
     * Copied from the base pick at the start of every update, then adjusted; getSelectedIndex
     * reports this value instead of the base's.
     */
    private var selectedIndex = 0

    /**
     * Finds the first track index whose frame size is at most [size], or the last index.
     */
    fun indexAtMostSize(size: FrameSize): Int {
        // Scans upward from index 0, which in the base selection runs from highest bitrate down. A
        // track with no frame size counts as a match, and an empty track list returns -1.
        val lastTrackIndex = tracks.lastIndex

        for (trackIndex in 0..lastTrackIndex) {
            val track = VideoTrack(group.getFormat(tracks[trackIndex]).toVideoTrackInfo())
            val reachedTargetSize = track.frameSize.let { it == null || it <= size }

            if (reachedTargetSize || trackIndex == lastTrackIndex) {
                return trackIndex
            }
        }

        return lastTrackIndex
    }

    /**
     * Finds the last track index whose frame size is at least [size], or 0.
     */
    fun indexAtLeastSize(size: FrameSize): Int {
        val lastTrackIndex = tracks.lastIndex
        // Scans down from the last index, so the lowest-bitrate track that is large enough wins.
        // If none is large enough, the loop's final assignment leaves 0.
        var desiredTrackIndex = 0

        (lastTrackIndex.downTo(0)).forEach { trackIndex ->
            val track = VideoTrack(group.getFormat(tracks[trackIndex]).toVideoTrackInfo())
            val reachedTargetSize = track.frameSize.let { it == null || it >= size }

            if (reachedTargetSize) {
                return trackIndex
            }

            desiredTrackIndex = trackIndex
        }

        return desiredTrackIndex
    }

    /**
     * Checks if this size fits within [target] by all its dimensions
     */
    fun Size.roughlyFitsWithin(target: Size): Boolean = width <= target.width && height <= target.height

    fun Size.doesNotCoverSize(target: Size): Boolean = width < target.width || height < target.height

    override fun getSelectedIndex(): Int = selectedIndex

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: MutableList<out MediaChunk>,
        mediaChunkIterators: Array<out MediaChunkIterator>
    ) {
        // The base class applies its bandwidth and buffer rules first; everything below only
        // overrides its result.
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
        selectedIndex = super.getSelectedIndex()

        // Non-video groups, and picks without a frame size, keep the base pick unchanged.
        group.takeIf { it.type == C.TRACK_TYPE_VIDEO } ?: return
        val selectedTrack = group.getFormat(tracks[selectedIndex]).toVideoTrackInfo()
        val selectedSize = VideoTrack(selectedTrack).frameSize ?: return

        val preferAutoSizing = trackConfig.minInitialFrameSize
        // On the initial selection, a pick that is already large enough returns at once and skips
        // the bounds and viewport steps. A smaller pick moves to the smallest track that meets the
        // minimum.
        if (selectionReason == C.SELECTION_REASON_INITIAL && preferAutoSizing != null) {
            if (selectedSize >= preferAutoSizing) {
                return
            }

            selectedIndex = indexAtLeastSize(preferAutoSizing)
        }

        // Runtime bounds fall back to the default config when the provider returns null. They are
        // then combined with the static bounds into a single minimum and maximum.
        val state: AdaptiveTrackSelectionConfig = stateProvider.invoke() ?: AdaptiveTrackSelectionConfig.getDefault()
        val minTrackSize = trackConfig.minFrameSize max state.minFrameSize
        val maxTrackSize = trackConfig.maxFrameSize min state.maxFrameSize

        // Both checks compare the size of the base pick, not the size of an index chosen for the
        // initial minimum.
        if (selectedSize < minTrackSize) {
            selectedIndex = indexAtLeastSize(minTrackSize)
        }
        if (selectedSize > maxTrackSize) {
            selectedIndex = indexAtMostSize(maxTrackSize)
        }

        // Viewport fitting needs both the runtime flag and a size provider; a null view size also
        // stops here.
        if (!state.adaptiveToViewport || sizeProvider == null) {
            return
        }

        val view: Size = sizeProvider.invoke() ?: return

        // The current choice stands when the view is at least as wide and as tall as the chosen
        // track. For example, a 1280x720 view against a 1920x1080 track goes on to the walk.
        if (!view.doesNotCoverSize(group.getFormat(tracks[selectedIndex]).toVideoTrackInfo().size)) {
            return
        }

        val startIndex = selectedIndex
        // Set before the walk, so running off the end leaves the last track selected and an empty
        // track list leaves -1.
        selectedIndex = tracks.lastIndex
        if (tracks.lastIndex < 0) {
            return
        }

        // Walks from the current pick until one matches the preferred size or fits the view
        var trackIndex = startIndex
        var candidate = group.getFormat(tracks[trackIndex]).toVideoTrackInfo()

        // A track qualifies when its frame size equals the runtime viewport minimum, or when its
        // size fits the view in both dimensions. In the example, a 1280x720 track stops the walk.
        val canStopAtTrack = {
            candidate.frameSize == state.adaptiveToViewportMinFrameSize ||
                candidate.size.roughlyFitsWithin(view)
        }

        // Indices grow toward lower-bitrate tracks; reaching the last index returns with
        // selectedIndex already set to it.
        while (canStopAtTrack().not()) {
            if (trackIndex == tracks.lastIndex) return

            trackIndex += 1

            candidate = group.getFormat(tracks[trackIndex]).toVideoTrackInfo()
        }

        selectedIndex = trackIndex
    }

    /**
     * Uses the default queue size evaluation only when [TrackSelectionConfig.fastQualityUp] is set,
     * otherwise keeps the whole queue.
     */
    override fun evaluateQueueSize(playbackPositionUs: Long, queue: MutableList<out MediaChunk>): Int =
        if (trackConfig.fastQualityUp) {
            super.evaluateQueueSize(playbackPositionUs, queue)
        } else {
            // Returning the whole queue size keeps every buffered chunk, so none are discarded and
            // fetched again at a higher quality.
            queue.size
        }

    internal class Factory(
        val config: TrackSelectionConfig,
        private val stateProvider: () -> AdaptiveTrackSelectionConfig?,
        private val sizeProvider: (() -> Size?)?
    ) : AdaptiveTrackSelection.Factory() {
        /**
         * Each selection gets the same config and providers, plus the default clock.
         */
        public override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            checkpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>
        ): AdaptiveTrackSelection {
            return AdaptiveVideoTrackSelection(
                group,
                tracks,
                type,
                bandwidthMeter,
                checkpoints,
                Clock.DEFAULT,
                config,
                stateProvider,
                sizeProvider
            )
        }
    }
}
