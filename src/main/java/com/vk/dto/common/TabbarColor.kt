package com.vk.dto.common

import com.vk.dto.common.im.ImageList

/**
 * A story-like item: whether it is shown in the owner's own tab bar colour, and its local and
 * remote images.
 */
interface TabbarColor {
    val isMyTabbarColor: Boolean

    fun localImageList(): ImageList

    fun remoteImageList(): ImageList
}
