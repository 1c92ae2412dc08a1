package entrypoints

import entrypointextras.EntryPointExtras

/**
 * A place in the app where the video promo shows, by name, with its extras.
 */
data class EntryPoint(
    val name: String,
    val extras: EntryPointExtras,
)
