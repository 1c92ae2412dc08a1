/*
 * Lets other modules open the music player or a track snippet, with refs defaulting to empty, and
 * read the bottom-sheet launcher exposed as playbackState.
 */
package com.vk.bridges

import android.app.Activity
import android.content.Context
import com.vk.dto.music.MusicTrack
import com.vk.music.common.MusicPlaybackLaunchContext
import music.sheet.MusicBottomSheetLauncher

interface MusicBridge {

    fun openPlayer(ctx: Context)

    fun openSnippet(
        activity: Activity,
        musicTrack: MusicTrack,
        ctx: MusicPlaybackLaunchContext,
        refs: String = ""
    )

    val playbackState: MusicBottomSheetLauncher
}
