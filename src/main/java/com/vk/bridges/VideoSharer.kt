/*
 * Shares a VideoFile; forUser, forAllUsers and forGroup all default to false.
 */
package com.vk.bridges

import android.content.Context
import com.vk.dto.common.VideoFile

interface VideoSharer {
    fun shareVideo(context: Context, file: VideoFile, forUser: Boolean = false, forAllUsers: Boolean = false, forGroup: Boolean = false)
}
