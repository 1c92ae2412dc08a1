/*
 * Lists the kinds of video content a player source can be, such as MP4, HLS, DASH or RTMP streams.
 */
package one.video.player.model

enum class VideoContentType {
    MP4,
    HLS,
    DASH,
    RTMP,
    OFFLINE,
    LOCAL,
    FRAME;
}
