package com.vk.dratavan.autoplay

/**
 * One registry for the whole app: a player counts as playable once initialized, while it is
 * neither released nor failed.
 */
class AutoPlayRegistry private constructor() {

    fun isPlayable(player: AutoPlayController): Boolean =
        player.isInitialized && !player.isReleased && !player.isError

    companion object {
        private val instance = AutoPlayRegistry()

        fun getInstance(): AutoPlayRegistry = instance
    }
}
