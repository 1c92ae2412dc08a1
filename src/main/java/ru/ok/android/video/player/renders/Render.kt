package ru.ok.android.video.player.renders

import android.view.Surface

/**
 * Holds the surface a render view currently offers, for the player to draw video into; null while
 * the view has none.
 */
open class Render {
    private var current: Surface? = null

    open fun setSurface(surface: Surface?) {
        current = surface
    }

    open fun getSurface(): Surface? = current
}
