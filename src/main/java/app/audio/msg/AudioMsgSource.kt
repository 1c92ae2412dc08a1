package app.audio.msg

/**
 * A named source value of an audio message.
 */
interface AudioMsgSource
