package autoplay

import playback.TextFormatter

/**
 * The playbacks that take over the cast notification's play/pause action. No playback of the app
 * registers one, so the list is empty and the receiver's default toggle runs.
 */
class AutoPlayListener private constructor() {

    private val actions = emptyList<TextFormatter>()

    fun pendingActions(): List<TextFormatter> = actions

    companion object {
        @JvmField
        val instance = AutoPlayListener()
    }
}
