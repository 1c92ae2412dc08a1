package one.video.player.model

/**
 * How the video fills its view: FIT shows the whole frame inside the view, CROP fills the view
 * and cuts off what lies outside it.
 */
enum class VideoScaleType {
    FIT,
    CROP,
}
