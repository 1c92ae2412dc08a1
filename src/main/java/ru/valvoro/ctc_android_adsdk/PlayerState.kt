/*
 * The six playback states that PlayerLayerView reports to its listener whenever its state changes.
 */
package ru.valvoro.ctc_android_adsdk

enum class PlayerState {
    NotSetURL,
    ReadyToPlay,
    Buffering,
    BufferFinished,
    PlayedToTheEnd,
    Error;
}
