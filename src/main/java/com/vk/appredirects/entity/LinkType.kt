/*
 * Lists link kinds, each pairing a string resource for its name with a path suffix for test links.
 */
package com.vk.appredirects.entity

import androidx.annotation.StringRes
import res.Strings

internal enum class LinkType(@StringRes private val nameRes: Int, val testLinkSuffix: String) {
    IM(Strings.linkIm, "write/"),
    CALL(Strings.linkCall, "call/"),
    CLIP(Strings.linkClip, "clip/"),
    VIDEO(Strings.linkVideo, "video/")
}
