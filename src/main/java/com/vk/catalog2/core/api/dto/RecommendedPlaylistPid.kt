/*
 * Wraps RecommendedPlaylist's pid() as a typed one-argument function reference, so invoking
 * INSTANCE turns each recommended playlist into its pid string.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.music.RecommendedPlaylist
import kotlin.jvm.internal.FunctionReferenceImpl

class RecommendedPlaylistPid : FunctionReferenceImpl(1, RecommendedPlaylist::class.java, "pid", "pid()Ljava/lang/String;", 0), (RecommendedPlaylist) -> String {
    companion object {
        @JvmField
        val INSTANCE = RecommendedPlaylistPid()
    }

    public override fun invoke(p0: RecommendedPlaylist): String {
        return p0.pid()
    }
}
