package com.vk.core.files

/**
 * Where a private subdirectory lives. A guaranteed location always resolves: it falls back to the
 * app's internal storage when the SD card or external storage is unavailable.
 */
object PrivateLocation {
    enum class Guaranteed {
        INTERNAL_STORAGE,
        EXTERNAL_OR_INTERNAL_STORAGE,
        SD_CARD_OR_EXTERNAL_OR_INTERNAL_STORAGE,
        INTERNAL_CACHE,
        EXTERNAL_OR_INTERNAL_CACHE,
        SD_CARD_OR_EXTERNAL_OR_INTERNAL_CACHE,
    }
}

/** Every subdirectory lives in internal storage unless its caller names another location. */
fun PrivateSubdir.resolveDefaultLocation(): PrivateLocation.Guaranteed = PrivateLocation.Guaranteed.INTERNAL_STORAGE
