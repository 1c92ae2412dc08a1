/*
 * Builds per-type track lists from the groups passed to U, records which audio, video and text
 * track is current, and sends user choices as chains built on controller.c().a() and passed to
 * controller.m. Each U call snapshots the old selections and empties everything through release.
 * It then rebuilds video, then audio, then text, and tells the listener only about selections that
 * differ from the snapshot. The select methods accept only tracks in the current lists. A video
 * frame size chosen through selectVideoTrack survives release, so each rebuild chooses a track of
 * that size again until clearFrameSizeLimit.
 */
package app.tracks

import android.content.Context
import convert.FormatConverter
import j3.c0_2
import j3.d0_2
import j3.f0_2
import j3.i0_2
import j3.x_2
import k4.n_2
import one.video.player.model.FrameSize
import com.google.android.exoplayer2.Format
import tracks.CodecRendererFactory
import util.ComparisonUtils

class TrackSelector(private val context: Context, private val controller: CodecRendererFactory) : x_2.d_2 {
  var listener: Listener? = null

  /**
   * Built from the default index of an audio group and reported through onAudioPreselected; when
   * several groups have a default index, the last group wins.
   */
  private var audioTrack: one.video.player.tracks.AudioTrack? = null
  var selectedAudio: one.video.player.tracks.AudioTrack? = null
    private set
  var selectedVideo: one.video.player.tracks.VideoTrack? = null
    private set
  /**
   * Set only by a(), and release leaves it as it is.
   */
  var currentVideo: one.video.player.tracks.VideoTrack? = null
    private set
  var selectedText: one.video.player.tracks.TextTrack? = null
    private set
  /**
   * Copied from d() of the last video group collected.
   */
  private var adaptive = false

  private val audioTracks = mutableListOf<one.video.player.tracks.AudioTrack>()
  private val videoTracks = mutableListOf<one.video.player.tracks.VideoTrack>()
  private val textTracks = mutableListOf<one.video.player.tracks.TextTrack>()

  /**
   * Every shown assignment sets this to Int.MAX_VALUE before it is passed to z0.
   */
  private var maxBitrate = Int.MAX_VALUE
  /**
   * Frame size of the last track chosen through selectVideoTrack. It is kept across release so
   * that U can choose the same size again.
   */
  private var frameSizeLimit: FrameSize? = null

  /**
   * Returns the backing list itself, so a caller holding it sees it emptied by release and
   * refilled by the next U.
   */
  fun audioTracks(): List<one.video.player.tracks.AudioTrack> {
    return audioTracks
  }

  fun videoTracks(): List<one.video.player.tracks.VideoTrack> {
    return videoTracks
  }

  fun textTracks(): List<one.video.player.tracks.TextTrack> {
    return textTracks
  }

  private fun createVideoTrack(key: TrackKey, info: Format): one.video.player.tracks.VideoTrack {
    return VideoTrack(key, info)
  }

  private fun createAudioTrack(key: TrackKey, info: Format): one.video.player.tracks.AudioTrack {
    return AudioTrack(key, info)
  }

  private fun createTextTrack(key: TrackKey, info: Format): one.video.player.tracks.TextTrack {
    return TextTrack(key, info)
  }

  /**
   * Looks the group up in controller.c().A and returns the first value of its b. Returns -1 when
   * the group has no entry or b is empty.
   */
  fun findDefaultTrackIndex(trackGroup: c0_2): Int {
    controller.c().A[trackGroup]?.let {
      return it.b.firstOrNull() ?: -1
    } ?: return -1
  }

  override fun U(groups: f0_2) {
    // Captured before release so the listener hears only about selections that differ after the
    // rebuild.
    val oldAudio = audioTrack
    val oldSelectedAudio = selectedAudio
    val oldSelectedVideo = selectedVideo
    val oldSelectedText = selectedText

    release()

    val audioGroups = mutableListOf<f0_2.a_2>()
    val textGroups = mutableListOf<f0_2.a_2>()
    // Track types: 1 audio, 2 video, 3 text
    groups.a().forEach { group ->
      when (group.c()) {
        // Video groups are collected only when e() is true, and groups with any other type code
        // are ignored.
        2 -> if (group.e()) collectVideoTracks(group)
        3 -> textGroups.add(group)
        1 -> audioGroups.add(group)
      }
    }

    // Audio gets all its groups at once because the language is read from one group and applied to
    // every group.
    collectAudioTracks(audioGroups)
    collectTextTracks(textGroups)

    listener?.let {
      if (audioTrack != oldAudio) it.onAudioPreselected(audioTrack)
      if (selectedAudio != oldSelectedAudio) it.onAudioSelected(selectedAudio)
      if (selectedVideo != oldSelectedVideo) it.onVideoSelected(selectedVideo)
      // U always passes false as notifyController.
      if (selectedText != oldSelectedText) it.onTextSelected(selectedText, false)
    }

    // This re-chooses a size picked earlier. For example, a limit of 1280x720 selects the first
    // rebuilt track whose frameSize equals it. Nothing happens if the selected track already has
    // that size or no track matches.
    frameSizeLimit?.let {
      if (it != selectedVideo?.frameSize) {
        val videoTrack = videoTracks.firstOrNull { track -> track.frameSize == frameSizeLimit }
        videoTrack?.let { selectVideoTrack(it) }
      }
    }
  }

  private fun collectVideoTracks(group: f0_2.a_2) {
    // With several video groups the last one sets adaptive, and the tracks of all groups share one
    // list.
    adaptive = group.d()

    val groupTrackIndex = findDefaultTrackIndex(group.a())
    val videoGroup = mutableListOf<one.video.player.tracks.VideoTrack>()

    var lang: String? = null
    for (index in 0 until group.a) {
      val info = FormatConverter.toTrackInfo(group.a().a(index))
      // Indices where h is false get no track.
      if (group.h(index)) {
        val track = createVideoTrack(TrackKey(group.a(), index), info)
        val minSize = controller.trackConfig.minFrameSize
        val maxSize = controller.trackConfig.maxFrameSize
        // Tracks outside the configured minimum and maximum frame size are dropped, so they can
        // neither be selected nor set the language.
        if (track.frameSize < minSize || track.frameSize > maxSize) continue
        videoGroup.add(track)

        if (index == groupTrackIndex) selectedVideo = track
        // The language comes from the first kept index where g is true.
        if (group.g(index) && lang == null) lang = track.language
      }
    }

    // Tracks reach videoTracks only through this filter, so a group whose kept indices all have g
    // false adds none.
    lang?.let { l ->
      val filtered = videoGroup.filter { track -> track.language == l }
      videoTracks.addAll(filtered)
    }

    if (videoTracks.size > 1) {
      // Sorts the largest frame size first, so 1920x1080 comes before 1280x720.
      videoTracks.sortWith(FrameSizeComparator())
    }
  }

  private fun collectTextTracks(groups: List<f0_2.a_2>) {
    groups.forEach { group ->
      for (index in 0 until group.a) {
        val format = FormatConverter.toTrackInfo(group.a().a(index))
        val track = createTextTrack(TrackKey(group.a(), index), format)
        textTracks.add(track)
        // When several indices have g true, the last of them becomes selectedText.
        if (group.g(index)) selectedText = track
      }
    }
  }

  /**
   * Lists at most one track per group: the highest-bitrate track in the current language. If no
   * group has e() true, or that group has no index with g true, audioTracks stays empty and
   * audioTrack stays null.
   */
  private fun collectAudioTracks(groups: List<f0_2.a_2>) {
    // Find currently selected language
    val currentLang = groups.firstOrNull { group -> group.e() }?.let { group ->
      (0 until group.a).firstOrNull { index -> group.g(index) }?.let { index -> group.b(index).n }
    } ?: return // We do not have selected

    for (group in groups) {
      val groupTrackIndex = findDefaultTrackIndex(group.a())
      if (groupTrackIndex != -1) {
        // Built from the default index whether or not its language matches currentLang.
        audioTrack = createAudioTrack(
            TrackKey(group.a(), groupTrackIndex),
            FormatConverter.toTrackInfo(group.a().a(groupTrackIndex))
        )
      }

      val groupList = mutableListOf<one.video.player.tracks.AudioTrack>()

      for (index in 0 until group.a) {
        val format = FormatConverter.toTrackInfo(group.a().a(index))

        // The language here comes from the converted format, while currentLang came from
        // b(index).n.
        if (format.language == currentLang) {
          val track = createAudioTrack(TrackKey(group.a(), index), format)
          groupList.add(track)

          if (group.g(index)) {
            selectedAudio = track
          }
        }
      }

      // For example, matching tracks at 64000 and 128000 list only the 128000 one, and a group
      // with no matching track adds nothing.
      groupList.maxByOrNull { track -> track.bitrate }
          ?.let { track -> audioTracks.add(track) }
    }
  }

  /**
   * The 1 passed to E is the audio type code used in U.
   */
  fun setPreferredLanguage(language: String?) {
    controller.m(
        controller.c()
            .a()
            .E(1)
            .B0(language)
            .D()
    )
  }

  /**
   * Zero-sized reports are ignored. Otherwise currentVideo becomes the first listed track with
   * exactly that width and height, so 1280x720 matches only a 1280x720 track, and it becomes null
   * when no track matches.
   */
  override fun a(size: i0_2) {
    if (size.a == 0 || size.b == 0) return

    val oldCurrent = currentVideo

    currentVideo = null
    for (track in videoTracks) {
      if (track.width == size.a && track.height == size.b) {
        currentVideo = track
        break
      }
    }

    currentVideo?.let { newCurrent ->
      if (oldCurrent != newCurrent) {
        // Nothing is reported when the match is unchanged or nothing matched.
        listener?.onVideoPreselected(newCurrent)
      }
    }
  }

  fun isAdaptive(): Boolean {
    return adaptive
  }

  fun clearFrameSizeLimit() {
    // Clearing the limit stops U from re-choosing a frame size; the 2 passed to E is the video
    // type code used in U.
    frameSizeLimit = null
    controller.m(
        controller.c()
            .a()
            .E(2)
            .z0(maxBitrate)
            .D()
    )
  }

  /**
   * Leaves currentVideo, frameSizeLimit and maxBitrate unchanged.
   */
  fun release() {
    audioTracks.clear()
    videoTracks.clear()
    textTracks.clear()

    audioTrack = null
    selectedAudio = null
    selectedVideo = null
    selectedText = null

    adaptive = false
  }

  private class FrameSizeComparator : Comparator<one.video.player.tracks.VideoTrack> {
    override fun compare(lhs: one.video.player.tracks.VideoTrack, rhs: one.video.player.tracks.VideoTrack): Int {
      // The arguments are swapped so that sorting puts the largest frame size first.
      return ComparisonUtils.compareValues(rhs.frameSize, lhs.frameSize)
    }
  }

  interface Listener {
    fun onVideoSelected(track: one.video.player.tracks.VideoTrack?)
    fun onVideoPreselected(track: one.video.player.tracks.VideoTrack?)

    /**
     * notifyController is false when U reports a selection.
     */
    fun onTextSelected(
        track: one.video.player.tracks.TextTrack?,
        notifyController: Boolean
    )

    fun onAudioSelected(track: one.video.player.tracks.AudioTrack?)
    fun onAudioPreselected(track: one.video.player.tracks.AudioTrack?)
  }

  /**
   * Wraps the key's group and index in d0_2 and passes it to builder.M. All three select methods
   * start from this.
   */
  private fun applyTrackOverride(builder: n_2.e_2.a_2, trackKey: TrackKey) =
      builder.M(
          d0_2(
              trackKey.format,
              trackKey.index
          )
      )

  fun selectAudioTrack(track: one.video.player.tracks.AudioTrack): Boolean {
    // Returns false without calling controller for tracks of another class or tracks not in the
    // current audioTracks.
    if (track !is AudioTrack) return false
    return if (audioTracks.contains(track)) {
      // Passes B0(null), while setPreferredLanguage passes a language.
      controller.m(
          applyTrackOverride(
              controller.c()
                  .a(),
              track.key
          ).B0(null).D()
      )
      true
    } else false
  }

  fun selectTextTrack(track: one.video.player.tracks.TextTrack): Boolean {
    if (track !is TextTrack) return false
    return if (textTracks.contains(track)) {
      // Passes V(3, false), while disableTextTrack passes V(3, true).
      controller.m(
          applyTrackOverride(
              controller.c()
                  .a(),
              track.key
          ).V(3, false).D()
      )
      true
    } else false
  }

  fun selectVideoTrack(track: one.video.player.tracks.VideoTrack): Boolean {
    if (track !is VideoTrack) return false
    return if (videoTracks.contains(track)) {
      // Recorded so that U chooses a track of this size again after later rebuilds.
      frameSizeLimit = track.frameSize
      maxBitrate = Int.MAX_VALUE
      controller.m(
          applyTrackOverride(
              controller.c()
                  .a(),
              track.key
          )
              .z0(maxBitrate)
              .D()
      )
      true
    } else false
  }

  fun disableTextTrack() {
    controller.m(
        controller.c()
            .a()
            .E(3)
            .V(3, true)
            .D()
    )
  }
}
