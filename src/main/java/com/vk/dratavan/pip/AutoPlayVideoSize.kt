package com.vk.dratavan.pip

import com.vk.dratavan.autoplay.AutoPlayController
import config.flags.GridSize

/** The size of the autoplay's video; 16 x 9 while its player knows none. */
fun AutoPlayController.videoSize(): GridSize {
    val size = getPlayer()?.getOneVideoPlayer()?.getVideoSize()
    return if (size != null && size.width > 0 && size.height > 0) GridSize(size.width, size.height) else GridSize(16, 9)
}
