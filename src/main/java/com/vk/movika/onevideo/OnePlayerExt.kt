package com.vk.movika.onevideo

import one.video.player.OneVideoPlayer

internal fun OneVideoPlayer.getPlaylistIndex(): Int? {
    val playlistIndex = J()
    // Negative values become null, so callers get no index rather than a sentinel.
    return if (playlistIndex >= 0) playlistIndex else null
}

/**
 * Remove all sources starting from [fromIndex].
 *
 * @param callback Called when the removal is finished or has failed.
 */
internal fun OneVideoPlayer.removeNext(fromIndex: Int, callback: (() -> Unit)? = null) {
    val mediasSource = x()
    if (mediasSource != null && !mediasSource.isEmpty) {
        when {
            // Negative index: all items are removed
            fromIndex < 0 -> mediasSource.h(callback)
            fromIndex <= mediasSource.lastIndex -> {
                val exception = runCatching {
                    // Completion re-enters removeNext with the same index; once fromIndex passes
                    // lastIndex, the else branch invokes the callback.
                    mediasSource.i(fromIndex) {
                        removeNext(fromIndex, callback)
                    }
                }.exceptionOrNull()
                // A thrown failure still invokes the callback.
                if (exception != null) callback?.invoke()
                else Unit
            }
            else -> callback?.invoke()
        }
    } else {
        callback?.invoke()
    }
}
