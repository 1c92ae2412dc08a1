/*
 * Single-method contract for anything that produces a configured TvPlayer.
 */
package one.android.tv.player

import one.android.tv.player.base.TvPlayer

interface PlayerBuilder {

    fun build(): TvPlayer
}
