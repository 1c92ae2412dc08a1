package imaudio

import app.audio.msg.AudioMsgSource

/**
 * The voice-message player the messenger screens share.
 */
object AudioMsgPlayers {
    val instance: AudioMsgSource = object : AudioMsgSource {}
}
