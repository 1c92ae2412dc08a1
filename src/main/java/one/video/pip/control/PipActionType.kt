package one.video.pip.control

/** The picture-in-picture buttons whose clicks reach [ActionReceiver]. */
enum class PipActionType {
    PLAY,
    PAUSE,
    SEEK_BACKWARD,
    SEEK_FORWARD,
    REPLAY,
}
