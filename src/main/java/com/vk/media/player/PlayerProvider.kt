/*
 * Non-instantiable holder of a process-wide lazily built PlayerPool; getPlayer throws
 * NullPointerException until setPlayerLazy has stored a non-null Lazy.
 */
package com.vk.media.player

class PlayerProvider private constructor() {

    companion object {
        private var pool: Lazy<PlayerPool>? = null

        @JvmStatic
        fun getPlayer(): PlayerPool = pool!!.value

        @JvmStatic
        fun getPlayerLazy(): Lazy<PlayerPool>? = pool

        @JvmStatic
        fun setPlayerLazy(lazy: Lazy<PlayerPool>?) {
            pool = lazy
        }
    }
}
