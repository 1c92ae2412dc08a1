/*
 * Mirrors ExoPlayer's track groups into audio, video and text lists and turns caller choices into
 * TrackSelector parameter changes. onTracksChanged rebuilds the lists and their selected entries
 * from the current overrides. onVideoSizeChanged maps the decoded size back to a listed video
 * track. Each selection call builds fresh parameters from the selector's current ones. The size
 * cap is an index into the sorted video list, so it needs onTracksChanged to have run first.
 */
package app.video.tracks

import android.content.Context
import app.compare.compareNullable
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.video.VideoSize
import one.video.player.exo.ExoPlayerUtils
import one.video.player.model.FrameSize
import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack

class VideoTrackSelector(
    private val context: Context,
    private val player: TrackSelector
) : Player.Listener {
    var listener: Listener? = null
    var selectedAudio: AudioTrack? = null
        private set
    /**
     * Set only by onVideoSizeChanged, apart from selectedVideo, which comes from the parameter
     * overrides.
     */
    val matchedVideoTrack: VideoTrack?
        get() = matchedVideo
    var selectedVideo: VideoTrack? = null
        private set
    private var matchedVideo: VideoTrack? = null
    var selectedText: TextTrack? = null
        private set
    val audioTracks = mutableListOf<AudioTrack>()
    val videoTracks = mutableListOf<VideoTrack>()
    val textTracks = mutableListOf<TextTrack>()
    /**
     * Index into the size-sorted videoTracks whose bitrate caps video; release does not reset it.
     */
    private var maxVideoIndex = Integer.MAX_VALUE

    fun selectTextTrack(track: TextTrack?): Boolean {
        // Only tracks built by this class and still in the current list are accepted; otherwise
        // false is returned and parameters stay untouched.
        if (track !is TextTrackImpl) return false
        val idx = textTracks.indexOf(track)
        if (idx == -1) return false
        disableTrackType(C.TRACK_TYPE_TEXT)
        applyTrackSelection(track.info)
        return true
    }

    fun selectVideoTrack(track: VideoTrack?): Boolean {
        if (track !is VideoTrackImpl) return false
        val idx = videoTracks.indexOf(track)
        if (idx == -1) return false
        // An explicit choice drops the size cap, so a later applyVideoSizeLimit sets no bitrate
        // limit until setMaxVideoSize runs again.
        maxVideoIndex = Integer.MAX_VALUE
        applyTrackSelection(track.info)
        return true
    }

    fun selectAudioTrack(track: AudioTrack?): Boolean {
        if (track !is AudioTrackImpl) return false
        if (audioTracks.indexOf(track) == -1) return false
        applyTrackSelection(track.info)
        return true
    }

    private fun createAudioTrack(info: TrackInfo, format: Format) =
        AudioTrackImpl(info, format)

    private fun createVideoTrack(info: TrackInfo, format: Format): VideoTrack {
        return VideoTrackImpl(info, format)
    }

    private fun createTextTrack(info: TrackInfo, format: Format): TextTrack? {
        val id = format.id
        val title = format.label
        // Text tracks lacking an id or a label never reach textTracks.
        if (id.isNullOrEmpty() || title.isNullOrEmpty()) {
            return null
        }
        return TextTrackImpl(info, format)
    }

    /**
     * Clears video overrides, so a track picked through selectVideoTrack gives way to the cap from
     * maxVideoIndex.
     */
    fun applyVideoSizeLimit() = applyVideoOverride(C.TRACK_TYPE_VIDEO)

    fun enableText() = enableTrackType(C.TRACK_TYPE_TEXT)

    private fun findTrackGroupIndex(group: TrackGroup): Int {
        var res: Int? = null
        // Only the override's first index counts; with no override, or empty trackIndices,
        // C.INDEX_UNSET matches no loop index, so nothing in the group is marked selected.
        player.parameters.overrides[group]?.run {
            if (trackIndices.size > 0) res = trackIndices[0]
        }
        return res ?: C.INDEX_UNSET
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Earlier selections are kept so the listener hears only real changes after the rebuild.
        val selectedVideoBefore = selectedVideo
        val selectedTextBefore = selectedText
        release()
        tracks.groups.forEach { group ->
            val selectedTrackIndex = findTrackGroupIndex(group.mediaTrackGroup)
            (0 until group.length).forEach { idx ->
                val format = group.mediaTrackGroup.getFormat(idx)
                val info = TrackInfo(group.mediaTrackGroup, idx)
                // Audio and video selection come from overrides, text selection from the player's
                // reported state.
                when (group.type) {
                    C.TRACK_TYPE_AUDIO -> createAudioTrack(info, format).let {
                        audioTracks.add(it)
                        if (idx == selectedTrackIndex) selectedAudio = it
                    }

                    C.TRACK_TYPE_VIDEO -> {
                        // Using the short side ignores orientation: 1280x720 and 720x1280 both
                        // give 720 against the 144p limit.
                        val minSide = minOf(format.width, format.height)
                        if (group.isTrackSupported(idx) && minSide >= FrameSize._144p.shortSide) {
                            createVideoTrack(info, format).let {
                                videoTracks.add(it)
                                if (idx == selectedTrackIndex) selectedVideo = it
                            }
                        }
                    }

                    C.TRACK_TYPE_TEXT -> createTextTrack(info, format)?.let {
                        textTracks.add(it)
                        if (group.isTrackSelected(idx)) selectedText = it
                    }
                }
            }
        }
        if (videoTracks.size > 1) {
            // Sorting follows the full rebuild, so maxVideoIndex refers to this order.
            videoTracks.sortWith(SizeComparator())
        }
        // A changed selectedAudio raises no callback, and text is reported here with autoEnabled
        // false.
        listener?.let { listener ->
            if (selectedVideo != selectedVideoBefore) listener.onVideoTrackSelected(selectedVideo)
            if (selectedText != selectedTextBefore) listener.onTextTrackSelected(
                selectedText,
                false
            )
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val matchedBefore = matchedVideo
        matchedVideo = null
        val matchedSize = ExoPlayerUtils.getClosestFrameSize(videoSize.width, videoSize.height)
        // On the sorted list the earliest track sharing the matched size wins; no match leaves
        // matchedVideo null.
        videoTracks.firstOrNull { it.frameSize == matchedSize }?.let { vtrack ->
            matchedVideo = vtrack
        }
        if (matchedBefore != matchedVideo) listener?.onMatchedVideoChanged(matchedVideo)
    }

    private fun applyTrackSelection(track: TrackInfo) {
        val params = player.parameters.buildUpon()
            .setOverrideForType(TrackSelectionOverride(track.group, track.index))
        if (track.group.type == C.TRACK_TYPE_VIDEO) params.setMaxVideoBitrate(Integer.MAX_VALUE)
        player.setParameters(params.build())
    }

    private fun applyVideoOverride(trackType: Int) {
        val params = player.parameters.buildUpon().clearOverridesOfType(trackType)
        // The cap is the bitrate of the track at maxVideoIndex; Integer.MAX_VALUE means no cap.
        if (trackType == C.TRACK_TYPE_VIDEO) params.setMaxVideoBitrate(videoTracks.getOrNull(maxVideoIndex)?.bitrate ?: Integer.MAX_VALUE)
        player.setParameters(params.build())
    }

    private fun disableTrackType(trackType: Int) {
        val params = player.parameters.buildUpon()
            .setTrackTypeDisabled(trackType, false)
            .build()
        player.setParameters(params)
    }

    private fun enableTrackType(trackType: Int) {
        val params = player.parameters.buildUpon()
            .clearOverridesOfType(trackType)
            .setTrackTypeDisabled(trackType, true)
            .build()
        player.setParameters(params)
    }

    /**
     * Leaves maxVideoIndex, matchedVideo and player parameters as they are.
     */
    fun release() {
        audioTracks.clear()
        videoTracks.clear()
        textTracks.clear()
        selectedAudio = null
        selectedVideo = null
        selectedText = null
    }

    /**
     * A null size or a single track removes the cap; otherwise the index points into the sorted
     * videoTracks and is applied at once.
     */
    fun setMaxVideoSize(size: FrameSize?) {
        maxVideoIndex =
            if (size == null || videoTracks.size <= 1) {
                Integer.MAX_VALUE
            } else {
                ExoPlayerUtils.findTrackIndexForSize(
                    videoTracks,
                    size
                )
            }
        applyVideoSizeLimit()
    }

    interface Listener {
        fun onVideoTrackSelected(track: VideoTrack?)
        fun onMatchedVideoChanged(track: VideoTrack?)
        fun onTextTrackSelected(track: TextTrack?, autoEnabled: Boolean)
    }

    class SizeComparator : Comparator<VideoTrack> {
        override fun compare(t1: VideoTrack, t2: VideoTrack): Int {
            // Passing t2 before t1 reverses compareNullable's order.
            return compareNullable(t2.frameSize, t1.frameSize)
        }
    }
}
