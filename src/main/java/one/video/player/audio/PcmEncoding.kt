package one.video.player.audio

/**
 * The sample encoding of PCM audio handed to an audio sink.
 */
enum class PcmEncoding
