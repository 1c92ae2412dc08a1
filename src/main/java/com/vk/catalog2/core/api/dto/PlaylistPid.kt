/*
 * Wraps Playlist's pid() as a one-argument function reference.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.Playlist
import kotlin.jvm.internal.FunctionReferenceImpl

class PlaylistPid : FunctionReferenceImpl(1, Playlist::class.java, "pid", "pid()Ljava/lang/String;", 0), (Playlist) -> Any? {
    companion object {
        @JvmField
        val INSTANCE = PlaylistPid()
    }

    /**
     * The declared function type returns Any?, and this override narrows that return type to
     * String.
     */
    public override fun invoke(p0: Playlist): String {
        return p0.pid()
    }
}
