package com.vk.audiofocus

/**
 * Requests and gives up the audio focus, and tells its listeners what happens to it.
 */
interface AudioFocusController {

    fun addListener(listener: AudioFocusListener)

    fun requestFocus()

    fun abandonFocus()

    fun hasFocus(): Boolean

    interface AudioFocusListener {
        fun onGain()
        fun onLoss()
        fun onLossTransient()
        fun onDuck()
    }
}
