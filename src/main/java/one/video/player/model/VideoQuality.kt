package one.video.player.model

/**
 * A quality level of the played video. Written here in its smallest form: the only caller
 * (com.vk.elsalio.NorsaTiaTracker) keeps one and reads nothing from it.
 */
class VideoQuality
