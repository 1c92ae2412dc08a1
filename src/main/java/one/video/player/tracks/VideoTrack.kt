/*
 * Video track that copies size, bitrate and frame rate from the stream format; the frame rate is
 * kept only for toString output, which also prints sampleMimeType.
 */
package one.video.player.tracks

import one.video.player.model.FrameSize
import com.google.android.exoplayer2.Format

open class VideoTrack(trackInfo: Format) : Track(Track.Type.VIDEO, trackInfo) {
    val width: Int = trackInfo.width
    val height: Int = trackInfo.height
    val frameSize: FrameSize? = trackInfo.frameSize
    val bitrate: Int = trackInfo.bitrate
    private val frameRate: Float = trackInfo.frameRate

    override fun toString(): String {
        return "VideoTrack(frameSize: $frameSize, bitrate: $bitrate, frameRate: $frameRate, sampleMimeType: $sampleMimeType)"
    }
}
